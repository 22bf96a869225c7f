/*
 * Reads and writes string and boolean values in one private preferences file shared by all four
 * accessors. Writes go through commit, which saves synchronously before returning.
 */
package com.htc.cn.voice.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsUtil {

    public static String getStringPref(Context context, String prefKey) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("htc_voice", Context.MODE_PRIVATE);
        // A missing key returns an empty string rather than null.
        return sharedpreferences.getString(prefKey, "");
    }

    public static int putStringPref(Context context, String prefKey, String prefValue)
    {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(prefKey, prefValue);
        editor.commit();
        return 1;
    }

    public static boolean getBooleanPref(Context context, String prefKey, boolean defaultValue)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences("htc_voice", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean(prefKey, defaultValue);
    }

    public static void putBooleanPref(Context context, String prefKey, boolean prefValue)
    {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(prefKey, prefValue);
        editor.commit();
    }
    
    /**
     * Each call opens a new editor, and its changes take effect only when that editor is
     * committed.
     */
    private static SharedPreferences.Editor getEditor(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences("htc_voice", Context.MODE_PRIVATE);
        return sharedpreferences.edit();
    }
}
