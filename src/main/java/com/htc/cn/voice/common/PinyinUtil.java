/*
 * Converts text to pinyin one character at a time. Digits and ASCII letters pass through
 * unchanged. Any other character is looked up in a table loaded once from a raw resource, and the
 * character itself is kept when no entry is found.
 */
package com.htc.cn.voice.common;

import android.content.Context;

import com.htc.cn.voice.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class PinyinUtil {

    /**
     * Null until the first lookup, when the whole resource is decoded as GBK. It is then kept for
     * the life of the process.
     */
    public static String pinyinTable = null;
    public static String digits = "0123456789";
    public static String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String toPinyin(Context context, String content)
    {
        String result = "";
        for(int i = 0; i < content.length(); i++)
        {
            String character = content.substring(i, i + 1);
            boolean isDigitOrLetter = false;
            if(digits.indexOf(character) >= 0 ? true : letters.indexOf(character) >= 0)
                isDigitOrLetter = true;
            if(!isDigitOrLetter)
            {
                String pinyin = lookupPinyin(context, character);
                if(pinyin == null)
                {
                    result = result + character;
                } else
                {
                    result = result + pinyin;
                }
            } else
            {
                result = result + character;
            }
        }

        return result;
    }

    private static String lookupPinyin(Context context, String character)
    {
        try
        {
            if(pinyinTable == null)
            {
                InputStream inputstream = context.getResources().openRawResource(R.raw.pinyin);
                byte bytes[] = new byte[inputstream.available()];
                inputstream.read(bytes);
                pinyinTable = EncodingUtils.getString(bytes, "GBK");
                inputstream.close();
            }
            // Only a single character is looked up. Null, empty, longer or absent input returns
            // null.
            if(character == null || character.length() == 0 || character.length() > 1 || pinyinTable.indexOf(character) == -1)
                return null;
            int index = pinyinTable.indexOf(character);
            if(index == -1)
                return null;
            // An entry runs from two characters past the match up to the next "]". For example, a
            // match at 10 with "]" at 15 returns indices 12 to 14, while a "]" at 12 or earlier
            // returns null.
            if(pinyinTable.indexOf("]", index) <= index + 2)
            {
                return null;
            } else
            {
                return pinyinTable.substring(index + 2, pinyinTable.indexOf("]", index));
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

}
