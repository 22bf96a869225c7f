package com.htc.cn.voice.settings;

/**
 * Process-wide mutable values; the mode numbers match the strings stored under tts_mode (1 always
 * online, 2 online on Wi-Fi only, 3 always offline).
 */
public final class AppSettings {

    public static int launchTimes = 0;
    public static int ttsMode = 3;
    public static int voiceRole = 2;
    public static int voiceRead = 1;

    public static boolean firstUseFlag = true;

    public static int ttsModeAlert = 0;

}
