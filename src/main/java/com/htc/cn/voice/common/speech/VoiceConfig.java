/*
 * Static tables for voice selection. voiceNames, voiceCodes and voiceEngines each hold 18 entries
 * and line up by index, so one index picks a name, a voice code and the engine for that code.
 * getCurrentVoiceCode maps the 1-based AppSettings.voiceRole onto that index.
 */
package com.htc.cn.voice.common.speech;

import com.htc.cn.voice.settings.AppSettings;

public final class VoiceConfig
{
    public VoiceConfig()
    {
    }

    /**
     * Example: voiceRole 3 reads index 2 and gives Catherine, whose entry at the same index in
     * voiceEngines is intp65_en; voiceRole 18 gives vils.
     */
    public static String getCurrentVoiceCode()
    {
        // voiceRole is 1-based; values outside 1 to 18 throw ArrayIndexOutOfBoundsException.
        return voiceCodes[AppSettings.voiceRole - 1];
    }

    public static final String voiceNames[];
    public static final String voiceCodes[];
    public static final String voiceEngines[];
    public static final String readModeOptions[];
    public static final String speakModeOptions[];

    static 
    {
        // Escaped text, one entry per voice in the same order as voiceCodes; adding a voice means
        // adding to all three arrays at the same position.
        voiceNames = (new String[] {
            "\u5C0F\u5B87\uFF08\u9752\u5E74\u7537\u58F0\u666E\u901A\u8BDD\uFF09", "\u5C0F\u71D5 \uFF08\u9752\u5E74\u5973\u58F0\u666E\u901A\u8BDD\uFF09", "\u51EF\u745F\u7433\uFF08\u9752\u5E74\u5973\u58F0\u82F1\u8BED\uFF09", "\u4EA8\u5229\uFF08\u9752\u5E74\u7537\u58F0\u82F1\u8BED\uFF09", "\u739B\u4E3D(\u9752\u5E74\u5973\u58F0\u82F1\u8BED)", "\u5C0F\u7814\uFF08\u9752\u5E74\u5973\u58F0\u666E\u901A\u8BDD\uFF09", "\u5C0F\u742A \uFF08\u9752\u5E74\u5973\u58F0\u666E\u901A\u8BDD\uFF09", "\u5C0F\u5CF0\uFF08\u9752\u5E74\u7537\u58F0\u666E\u901A\u8BDD\uFF09", 
                "\u5C0F\u6885\uFF08\u9752\u5E74\u5973\u58F0\u7CA4\u8BED\uFF09", "\u5C0F\u8389\uFF08\u9752\u5E74\u5973\u58F0\u53F0\u666E\uFF09", "\u5C0F\u84C9\uFF08\u9752\u5E74\u5973\u58F0\u56DB\u5DDD\u8BDD\uFF09", "\u5C0F\u82B8\uFF08\u9752\u5E74\u5973\u58F0\u4E1C\u5317\u8BDD\uFF09", "\u5C0F\u5764\uFF08\u9752\u5E74\u7537\u58F0\u6CB3\u5357\u8BDD\uFF09", "\u5C0F\u5F3A\uFF08\u9752\u5E74\u7537\u58F0\u6E56\u5357\u8BDD\uFF09", "\u5C0F\u83B9\uFF08\u9752\u5E74\u5973\u58F0\u9655\u897F\u8BDD\uFF09", "\u5C0F\u65B0\uFF08\u7AE5\u5E74\u7537\u58F0\u666E\u901A\u8BDD\uFF09", 
                "\u6960\u6960\uFF08\u7AE5\u5E74\u5973\u58F0\u666E\u901A\u8BDD\uFF09", "\u8001\u5B59(\u8001\u5E74\u7537\u58F0\u666E\u901A\u8BDD)"
        });
        voiceCodes = (new String[] {
            "xiaoyu", "xiaoyan", "Catherine", "henry", "vimary", "vixy", "vixq", "vixf", 
                "vixm", "vixl", "vixr", "vixyun", "vixk", "vixqa", "vixying", "vixx", 
                "vinn", "vils"
        });
        // Indexes 0 and 1 are intp65, 2 and 3 are intp65_en, and 4 through 17 are vivi21, so
        // reordering voiceCodes requires the same reordering here.
        voiceEngines = (new String[] {
            "intp65", "intp65", "intp65_en", "intp65_en", "vivi21", "vivi21", "vivi21", "vivi21", 
                "vivi21", "vivi21", "vivi21", "vivi21", "vivi21", "vivi21", "vivi21", "vivi21", 
                "vivi21", "vivi21"
        });
        // Three entries; speakModeOptions below holds two.
        readModeOptions = (new String[] {
            "\u59CB\u7EC8\u4F7F\u7528\u5728\u7EBF\u6717\u8BFB", "\u79FB\u52A8\u7F51\u7EDC\u4E0B\u4F7F\u7528\u79BB\u7EBF\u6717\u8BFB", "\u59CB\u7EC8\u4F7F\u7528\u79BB\u7EBF\u6717\u8BFB"
        });
        speakModeOptions = (new String[] {
            "\u6309\u4F4F\u8BF4\u8BDD\u6A21\u5F0F", "\u70B9\u51FB\u8BF4\u8BDD\u6A21\u5F0F"
        });
    }
}
