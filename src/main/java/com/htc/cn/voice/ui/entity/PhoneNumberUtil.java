/*
 * Tests recognized text for numbers and looks up contacts. isPhoneNumber filters the characters
 * first, then searches for a mobile or landline pattern. If that fails, it retries once after
 * turning the numeral characters in its table into ASCII digits. isDigits is a plain all-digit
 * check, and loadItems matches a key against the shared contact list.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;

import com.htc.cn.voice.common.PhoneFeatureUtil;
import com.htc.cn.voice.match.ContactMatcher;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberUtil extends LeftBubbleEntity {

    public PhoneNumberUtil(Context context, String text, int layoutId) {
        super(context, text, layoutId);
    }

    /**
     * Returns true for an empty string, since the loop never runs. A null text throws inside the
     * try, so the result stays false. For example, "123" gives true and "12a" gives false.
     */
    public static boolean isDigits(String text) {
        boolean digitsOnly = false;
        try {
            for (int i = 0; i < text.length(); i++)
                if (!Character.isDigit(text.charAt(i))) {
                    return digitsOnly;
                }
            digitsOnly = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digitsOnly;
    }
      
    /**
     * 电话簿识别规则
     */
    public static boolean isPhoneNumber(String text) {

        // Anything but digits, a plus sign and the Chinese numerals replaced below rejects the
        // input at once.
        for (int num = 0; num < text.length(); num++) {
            if (!Character.isDigit(text.charAt(num)) && text.charAt(num) != '+'
                    && "\u96F6\u4E00\u5E7A\u4E8C\u4E24\u4E09\u56DB\u4E94\u516D\u4E03\u516B\u4E5D".indexOf(text.charAt(num)) < 0) {
                return false;
            }
        }           
        
        // The first alternative is an optional 86 or +86 prefix, a mobile prefix starting with 13,
        // 15 or 18, and eight more digits. The second is an optional area code starting with 0,
        // followed by seven or eight digits. Because find is used, a match anywhere is enough:
        // "1234567" passes and "12345" does not.
        String phoneReg = "(\\+?86)?(13[0-9]|15[0|3|6|7|8|9]|18[0|2|5|8|9])\\d{8}|" 
                            +"(0(10|2[0-5789]|\\d{3}))?\\d{7,8}";

        String number =text;
        boolean found = false;
        // The first pass tests the text as given. On failure the else branch converts the
        // numerals, and the second pass tests that result.
        for (int i=0;i<2;i++){
            Pattern pattern = Pattern.compile(phoneReg);
            Matcher matcher = pattern.matcher(number);
            if(matcher.find()){
                number = matcher.group();
                found = true;
                break;
            }else {
                // 把中文数字替换为阿拉伯数字
                String[][] ch = { { "\u96F6" }, { "\u4E00", "\u5E7A" }, { "\u4E8C", "\u4E24" }, { "\u4E09" },
                        { "\u56DB" }, { "\u4E94" }, { "\u516D" }, { "\u4E03" }, { "\u516B" }, { "\u4E5D" } };
                // The digit at each index replaces every character in the ch group at that same
                // index, and the replacements build on one another across groups.
                String[] num = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
                number = text;
                for (int j = 0; j < 10; j++) {
                    for (int k = 0; k < ch[j].length; k++) {                       
                        String key = ch[j][k];
                        String src = number;
    
                       // The guard keeps out an empty key, since indexOf of an empty string always
                       // finds index 0 and the loop would never end. Each hit appends the text
                       // before it plus the digit, and scanning resumes after the key.
                       if (key != null && !key.equals("")) {
                            int count = 0;
                            String value = "";
                            int length = key.length();
                           while (-1 != src.indexOf(key)) {
                                count = src.indexOf(key);
                                value = value + src.substring(0, count) + num[j];
                                src = src.substring(count + length);
                            }
                            value = value + src;
                            number = value;
                        }
                    }
                }                   
            }
        } 
        // True only when one of the two passes matched the regex.
        return found; 
    }    

    public static ArrayList loadItems(Context context, String key) {       
        return ContactMatcher.matchByTitle(context, key, PhoneFeatureUtil.contactList);
    }

}
