package com.htc.cn.voice.common;

import android.content.Context;

import com.htc.cn.voice.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * Converts characters to pinyin using a raw resource table that is loaded once and cached in
 * pinyinTable.
 */
public final class PinyinUtil {

    public static String pinyinTable = null;
    public static String digits = "0123456789";
    public static String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Digits and ASCII letters are copied unchanged. Other characters are looked up, and a
     * character not found in the table is also copied unchanged. content must not be null.
     */
    public static String toPinyin(Context context, String content)
    {
        String result = "";
        for(int i = 0; i < content.length(); i++)
        {
            String character = content.substring(i, i + 1);
            boolean flag = false;
            if(digits.indexOf(character) >= 0 ? true : letters.indexOf(character) >= 0)
                flag = true;
            if(!flag)
            {
                String pinyin = lookupPinyin(context, character);
                if(pinyin == null)
                {
                    String appended = (new StringBuilder()).append(result).append(character).toString();
                    result = appended;
                } else
                {
                    String appended = (new StringBuilder()).append(result).append(pinyin).toString();
                    result = appended;
                }
            } else
            {
                String appended = (new StringBuilder()).append(result).append(character).toString();
                result = appended;
            }
        }

        return result;
    }

    private static String lookupPinyin(Context context, String sourceName)
    {
        try
        {
            if(pinyinTable == null)
            {
                // The whole resource is read in one read() call sized by available(), then decoded
                // as GBK. The table stays cached for the life of the process.
                InputStream inputstream = context.getResources().openRawResource(R.raw.pinyin);
                byte bytes[] = new byte[inputstream.available()];
                inputstream.read(bytes);
                String table = EncodingUtils.getString(bytes, "GBK");
                pinyinTable = table;
                inputstream.close();
            }
            // Only single characters are looked up. A null, empty or multi-character input returns
            // null.
            if(sourceName == null || sourceName.length() == 0 || sourceName.length() > 1 || pinyinTable.indexOf(sourceName) == -1)
                return null;
            int index = pinyinTable.indexOf(sourceName);
            if(index == -1)
                return null;
            // The pinyin starts two characters after the match and runs up to the next "]". When
            // the text is empty there, null is returned.
            if(pinyinTable.indexOf("]", index) <= index + 2)
            {
                return null;
            } else
            {
                // Only the first occurrence of the character is used.
                String pinyin = pinyinTable.substring(index + 2, pinyinTable.indexOf("]", index));
                return pinyin;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

}
