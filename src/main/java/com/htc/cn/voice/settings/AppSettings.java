package com.htc.cn.voice.settings;

/**
 * Process-wide mutable values; the mode numbers match the strings stored under tts_mode (1 local,
 * 3 Iflytek).
 */
public final class AppSettings {

    public static int modeOff = 0;
    public static int modeIflytek = 3;
    public static int roleDefault = 2;
    public static int modeLocal = 1;

    public static boolean firstUseFlag = true;

    public static int launchCount = 0;

}
