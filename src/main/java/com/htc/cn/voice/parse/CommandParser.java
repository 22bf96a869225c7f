/*
 * Maps a spoken command, given as two strings, to a HashMap whose "type" code selects an action
 * and whose optional "name" and "content" carry the target and the message text. parseCommand runs
 * six parsers in turn and keeps the first non-null map. Most parsers find their parts with
 * indexOfKeyword over "|"-separated alternatives and trim them with removeKeywords. Contacts are
 * matched against PhoneFeatureUtil.contactList and apps against PhoneFeatureUtil.appNames, both
 * read as shared static state, while DeviceInfo.awaitingContactName switches the call parser on.
 * notifyNearby stands apart from parsing: it posts message 1 to a Handler when a command mentions
 * a place or a route.
 */
package com.htc.cn.voice.parse;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.PhoneFeatureUtil;
import com.htc.cn.voice.common.PinyinUtil;
import com.htc.cn.voice.common.StringHelper;
import com.htc.cn.voice.logging.LogUtil;

import java.util.HashMap;

/**
 * All members are static, so the class keeps no per-instance state; the two word lists below are
 * its only fields.
 */
public final class CommandParser {

    /**
     * Words removed from an uninstall command before the app lookup. removeWords drops every
     * occurrence, not only a leading one, so "把" anywhere in the command goes too.
     */
    static String[] uninstallWords = { "把", "卸载", "删除", "删掉" };
    /**
     * Counterpart for open commands. "上" is removed wherever it appears, including inside the rest
     * of the command.
     */
    static String[] openWords = { "把", "打开", "开启", "登陆", "上" };

    /**
     * Only the part before the first "&" is examined, after fillers and one leading request phrase
     * are stripped. If any of the listed place, distance or travel-mode words remains, a Message
     * with what = 1 and no payload is sent to handler. The return value is 0 on every path, so
     * callers learn the outcome only through the handler.
     */
    public static int notifyNearby(String command, Handler handler) 
    {
        String lastCmd = command;
        // Example: "附近的餐厅&其他" is cut to "附近的餐厅" before the filler pass.
        if (lastCmd.indexOf("&") >= 0)
        {
            lastCmd = lastCmd.substring(0, lastCmd.indexOf("&"));
        }
        lastCmd = stripFillers(lastCmd);

        if (lastCmd.indexOf("公交") >= 0 || lastCmd.indexOf("附近") >= 0
                || lastCmd.indexOf("周围") >= 0 || lastCmd.indexOf("周边") >= 0
                || lastCmd.indexOf("旁边") >= 0 || lastCmd.indexOf("四周") >= 0
                || lastCmd.indexOf("开车") >= 0 || lastCmd.indexOf("步行") >= 0
                || lastCmd.indexOf("身边") >= 0 || lastCmd.indexOf("最近") >= 0
                || lastCmd.indexOf("距离") >= 0 || lastCmd.indexOf("哪里") >= 0 )
        {
            // A new Message is built on each call, because a Message handed to sendMessage belongs
            // to the queue until it has been handled.
            Message msg1 = new Message();
            msg1.what = 1;
            handler.sendMessage(msg1);
        }
        return 0;
    }

    /**
     * Tries each parser in a fixed order and returns the first non-null result, or null if none
     * matches. Order matters: SMS and WeChat run before the phone parser, which claims almost
     * every input once DeviceInfo.awaitingContactName is set, so later parsers run only when that flag is off.
     */
    public static HashMap parseCommand(Context context, String cmd0, String cmd1) 
    {
        HashMap parseresult = null;
        LogUtil.info("msg", "parseCmd:" + cmd0 + ":" + cmd1);

        // do { } while (false) runs exactly once and acts as a block that each break leaves as
        // soon as a parser returns a map.
        do 
        {

            parseresult = null;
            // cmd0 and cmd1 are passed on unchanged; no filler stripping happens in this method.
            parseresult = parseSmsCmd(context, cmd0, cmd1);
            if (parseresult != null)
            { 
                break; 
            }

            parseresult = null;
            parseresult = parseWeixinCmd(context, cmd0, cmd1);
            if (parseresult != null)
            { 
                break; 
            }
                        
            parseresult = null;
            parseresult = parseTelCmd(cmd0, cmd1);
            if (parseresult != null)
            { 
                break; 
            }

            parseresult = parseSettingCmd(cmd0, cmd1);
            if (parseresult != null)
            { 
                break; 
            }

            parseresult = null;
            parseresult = parseSoftwareCmd(cmd0, cmd1);
            if (parseresult != null)
            { 
                break; 
            }
            
            parseresult = null;
            // Last resort: a result comes only from a "电话" or "手机" phrase whose leading text is
            // exactly a known contact. Otherwise null reaches the caller.
            parseresult = parseSoftLast(context, cmd0, cmd1);
            if (parseresult != null)
            { 
                break; 
            }
            
        }while (false);

        // null means no parser recognized the command.
        return parseresult;
    }

    /**
     * Removes every occurrence of each word in array order with String.replace, so an earlier
     * removal can change what a later word finds. Example: uninstallWords applied to "卸载微信" gives
     * "微信".
     */
    private static String removeWords(String cmd, String[] wl)
    {
        for (int i = 0; i < wl.length; i++)
        {
            cmd = cmd.replace(wl[i], "");
        }
        return cmd;
    }

    /**
     * Returns the lowercase name if it appears as a whole "|name|" entry in
     * PhoneFeatureUtil.appNames, otherwise "".
     */
    private static String matchKeyword(String snmlow)
    {
        // Lowering here makes the lookup independent of the caller's case; appNames itself is
        // searched as it is.
        String soft = snmlow.toLowerCase();
        // The surrounding "|" demands a whole-entry match. With appNames "|weixin|qqyinyue|",
        // "weixin" matches but "weix" does not.
        if (PhoneFeatureUtil.appNames.indexOf("|" + soft + "|") < 0)
        {
            // "qq" is the only partial match allowed: the whole "|...|" entry containing it is
            // returned. Example: with appNames "|weixin|qqyinyue|", "qq" is found at 8, the part
            // before it ends at the "|" at 7, and the result is "qqyinyue".
            if (soft.equals("qq") && PhoneFeatureUtil.appNames.indexOf(soft) > 0)
            {
                int start = PhoneFeatureUtil.appNames.indexOf(soft);
                String before = PhoneFeatureUtil.appNames.substring(0, start);
                String after = PhoneFeatureUtil.appNames.substring(start, PhoneFeatureUtil.appNames.length());
                int entryStart = before.lastIndexOf("|");
                // after.indexOf gives the next "|" relative to start; adding before.length(),
                // which equals start, makes the index absolute. In the example above this is 8 + 8
                // = 16, and substring(8, 16) is "qqyinyue".
                int entryEnd = after.indexOf("|") + before.length();
                soft = PhoneFeatureUtil.appNames.substring(entryStart + 1, entryEnd);
            } else
            {
                // An empty result makes parseSoftwareCmd give up on the command.
                soft = "";
            }
        }
        return soft;
    }

    /**
     * Recognizes send commands containing "微信" and returns type "152" with a lowercased "name" and
     * a "content" that is "" when none is found. After the opening checks, every path except the
     * preposition-after-verb case builds a map, so an unmatched shape still returns type "152"
     * with an empty name. The branches try, in order: an explicit "微信给" phrase, a preposition
     * before the send verb, the order of a bare "给" and "发", a reply phrase, and a leading "发微信"
     * followed by a contact name.
     */
    private static HashMap parseWeixinCmd(Context context, String cmd0, String cmd1)
    {
        HashMap parseresult = null;
        
        String name = "";
        String content = null;
        String cqlow = null;
        do 
        {
        	// Gate: the empty branch lets a command through only when it has "发" or "写" together
        	// with "微信".
        	if(((cmd0.indexOf("发") >= 0 || cmd0.indexOf("写")>=0)	&& cmd0.indexOf("微信") >= 0) 
        		|| 	((cmd0.indexOf("发") >= 0 || cmd0.indexOf("写个")>=0) && cmd0.indexOf("微信") >= 0))
        	{
        		
        	}else
        	{	
        		break;
        	}
            
            // Commands with "将", "把" or "打开" are left to the later parsers.
            if (cmd0.indexOf("将") >= 0 || cmd0.indexOf("把") >= 0 || cmd0.contains("打开"))
                break;

            // Type 0 returns the index just past the phrase, so the name starts right after "微信给".
            int bi1 = indexOfKeyword(cmd0, "写个微信给|微信给", 0);
            if (bi1 >= 0)
            {
                content = null;
                int bi = indexOfKeyword(cmd0, "说|讲", 1);
                if (bi >= 0 && bi > bi1)
                {
                    // Example: cmd0 "微信给张三说晚点到" gives bi1 = 3 and bi = 5, so the name is "张三";
                    // content is cmd1 from just past its own "说".
                    name = cmd0.substring(bi1, bi);
                    // cmd1 is searched separately for "说" or "讲", so it is expected to contain one
                    // of them as well.
                    content = cmd1.substring(indexOfKeyword(cmd1, "说|讲", 0));
                    cqlow = content;
                } else
                {
                    // Without a speech verb, the whole tail after "微信给" becomes the name, with no
                    // contact lookup.
                    name = cmd0.substring(bi1);
                }
                LogUtil.info("msg", "name:" + name + ":" + cqlow);

            } else
            {
                // bi is the end of the first listed preposition that is present (list order, not
                // text order); bi0 is the start of the send phrase.
                int bi = indexOfKeyword(cmd0, "给|跟|向|在|对", 0);
                int bi0 = indexOfKeyword(cmd0, "发个微信|发微信", 1);
                // A contact word after the send verb is no form parsed here, so the command goes
                // on to the next parser.
                if (bi0 >= 0 && bi > bi0)
                    break;
                if (bi >= 0 && bi0 >= 0)
                {
                    // Example: "给张三发微信" gives bi = 1 and bi0 = 3, so the name is "张三".
                    name = cmd0.substring(bi, bi0);
                    LogUtil.info("msg", "begin:" + bi + ":" + bi0 + ":" + name);

                    int bi2 = indexOfKeyword(cmd0, "说|讲", 1);
                    if (bi2 >= 0 && bi2 > bi0)
                    {
                        content = cmd1.substring(indexOfKeyword(cmd1, "说|讲", 0));
                    } else
                    {
                        int by = indexOfKeyword(cmd0, "发个微信", 0);
                        // by is an end index, so by < length means text follows "发个微信". For
                        // "给张三发个微信", by is 7, the full length, and content stays null.
                        if (by < cmd0.length() && by >= 0)
                            content = cmd1.substring(indexOfKeyword(cmd1, "发个微信", 0));
                    }

                } else
                {
                    // Reached when no preposition or no listed send phrase was found. The order of
                    // the first "给" and the first "发" decides which side holds the contact.
                    if (cmd0.indexOf("给") >= 0 && cmd0.indexOf("发") >= 0)
                    {
                        if (cmd0.indexOf("给") < cmd0.indexOf("发"))
                        { //给你发个微信说...
                            name = cmd0.substring(cmd0.indexOf("给") + 1, cmd0.indexOf("发"));
                            content = cmd1.substring(cmd1.indexOf("发") + 1);
                        } else
                        { //发个微信给你说...
                            // Here the text between "发" and "给" is the content, and everything
                            // after "给" in cmd1 is the name.
                            content = cmd0.substring(cmd0.indexOf("发") + 1, cmd0.indexOf("给"));
                            name = cmd1.substring(cmd1.indexOf("给") + 1);
                        }
                    } else
                    {
                        // Reply form: the name runs from the end of "回复" or "答复" to the end of the
                        // message noun, so the noun is trimmed off afterwards.
                        int bi1x = indexOfKeyword(cmd0, "回复|答复", 0);
                        if (bi1x >= 0)
                        {
                            int bi0x = indexOfKeyword(cmd0, "微信|的微信", 0);
                            if (bi0x >= 0)
                            { //回复你微信
                                // Example: "回复张三的微信说好的" gives bi1x = 2 and bi0x = 7, so the name
                                // is "张三的微信", then "张三", and the remainder "说好的" becomes the
                                // content "好的".
                                name = cmd0.substring(bi1x, bi0x);
                                // "的微信" is removed before "微信"; the other order would leave a
                                // stray "的" in the name.
                                name = removeKeywords(name, "的微信");
                                name = removeKeywords(name, "微信");

                                // When the noun ends the command, bi0x equals the length and
                                // content stays null, which is later stored as "".
                                if (bi0x < cmd0.length())
                                {
                                    //回复你下微信不说了
                                    String ren = cmd0.substring(bi0x, cmd0.length());
                                    ren = removeKeywords(ren, "说|讲");
                                    content = ren;
                                }
                            } else
                            {
                                // bi0x is negative here, so any "说" or "讲" qualifies; the name is
                                // everything before it with the reply verb removed.
                                int bi2 = indexOfKeyword(cmd0, "说|讲", 1);
                                if (bi2 >= 0 && bi2 > bi0x)
                                {
                                    name = cmd0.substring(0, bi2);
                                    name = removeKeywords(name, "回复|答复");
                                    content = cmd1.substring(indexOfKeyword(cmd1, "说|讲", 0));
                                }
                            }
                        } else
                        {
                            // Start index of "发微信"; 0 tells a leading phrase apart from one
                            // preceded by a name.
                            int bi0x = indexOfKeyword(cmd0, "发微信", 1);
                            if (bi0x >= 0)
                            {
                                int bi2 = indexOfKeyword(cmd0, "说|讲", 1);
                                if (bi2 >= 0 && bi2 > bi0x)
                                {
                                    name = cmd0.substring(0, bi0x); //发微信
                                    content = cmd1.substring(indexOfKeyword(cmd1,
                                            "说|讲", 0));
                                    cqlow = content;
                                } else if (bi0x != 0)
                                {
                                    // Example: "张三发微信" has bi0x = 2, so the name is "张三" and the
                                    // content is empty.
                                    name = cmd0.substring(0, bi0x);
                                } else
                                {
                                    boolean matched = false;
                                    // For a leading phrase, offset 3 is the length of "发微信". Names
                                    // of one to three characters after it are tried, shortest
                                    // first, against exact contact names, and a candidate counts
                                    // only when more than one character follows it. So "发微信张三你好"
                                    // gives the name "张三" and the content "你好", while in "发微信张三好"
                                    // the candidate "张三" is skipped because only one character
                                    // follows it.
                                    if (cmd0.length() >= bi0x + 6)
                                    {
                                        for (int i = 1; i < 4; i++)
                                        {
                                            name = cmd0.substring(bi0x + 3, bi0x + 3 + i);
                                            if (cmd0.length() > bi0x + 4 + i
                                                    && matchContactName(
                                                            context, name, 0) != -1)
                                            {
                                                cqlow = cmd0.substring(bi0x + 3 + i);
                                                content = cqlow;
                                                matched = true;
                                                break;
                                            }
                                        }
                                    }
                                    //没有匹配到联系人则名字为空
                                    if (!matched)
                                    {
                                        name = "";
                                    }
                                }

                                LogUtil.info("msg", "name:" + name + ":"
                                        + cqlow);

                            }
                        }

                    }

                }
        	}
                
            // Only the name is lowercased; content keeps its original case.
            name = name.toLowerCase();
            parseresult = new HashMap();
            parseresult.put("type", "152");
            parseresult.put("name", name);
            if (content != null)
            {
                parseresult.put("content", content);
            } else
            {
                parseresult.put("content", "");
            }
            
        } while (false);

        return parseresult;
    }

    /**
     * Recognizes message commands built on "短信", "信息" or "简讯" and returns type "150" with "name"
     * and "content". It returns type "151", with the whole command as the name, when the command
     * has "把" or "将", a phone-number word and a send-to word such as "发给". It returns null when
     * the noun is missing or does not follow a send or reply verb, when "打开" appears, in the
     * preposition-after-verb case, or when no send phrase fits the last fallback. Branch order
     * mirrors parseWeixinCmd, but the "给" phrase case also tries a contact-name prefix.
     */
    private static HashMap parseSmsCmd(Context context, String cmd0, String cmd1) 
    {
    	HashMap parseresult = null;
        int index = -1;

        String cqlow = null;
        String name = "";
        String content = null;
        do 
        {
            // All three word groups must appear; if any is missing, parsing goes on as an ordinary
            // message command.
            if (cmd0.contains("把") || cmd0.contains("将"))
            {
	            if (cmd0.contains("电话") || cmd0.contains("电话号码") || cmd0.contains("手机号")
	                        || cmd0.contains("号码") || cmd0.contains("手机号码") || cmd0.contains("联系方式"))
	            {
	                if (cmd0.contains("发给") || cmd0.contains("传给") 
	                        || cmd0.contains("转给") || cmd0.contains("发送给")
	                        || cmd0.contains("发到") ||  cmd0.contains("传到")
	                        ||cmd0.contains("发送到"))
	                {
	                    if (cmd0 != null && cmd0.length() > 0)
	                    {
	                        // The whole command, not an extracted part, becomes the name, and no
	                        // content key is set.
	                        name = cmd0.toLowerCase();
	                        parseresult = new HashMap();
	                        parseresult.put("type", "151");
	                        parseresult.put("name", name);
	                    }
	                    break;
	                }
	            }
            }

            // index is the start of the first listed verb; bcm0 and bcm1 are the end and the start
            // of the first listed message noun.
            index = indexOfKeyword(cmd0, "发|写|回复|答复", 1);
            int bcm0 = indexOfKeyword(cmd0, "简讯|短信息|信息|短信", 0);
            int bcm1 = indexOfKeyword(cmd0, "简讯|短信息|信息|短信", 1);
            // The command goes on when the noun ends it or follows the verb. Example: "给张三发短信"
            // (length 6) has bcm0 = 6 and also index 3 < bcm1 4, so it passes; "打开短信" is excluded
            // because of "打开".
            if ((bcm0 == cmd0.length() || (index>=0 && bcm1 > index)) && !cmd0.contains("打开"))
            { 
	            // The first listed phrase present wins even when a longer one also matches. "短信给"
	            // comes before "发短信给" in the list, but both end at the same index, so the start of
	            // the name does not change.
	            int bi1 = indexOfKeyword(cmd0, "写个短信给|"
	                            + "发个简讯息|发简讯息|发送简讯|发个简讯|"
	                            + "发个短信给|发送信息|发送短信|发个信息给|"
	                            + "短信给|简讯给|发短信给|发信息给|发简讯给|发条简讯给|发条信息给|发条短信给",
	                            0);
	            if (bi1 >= 0)
	            {
                    int bi = indexOfKeyword(cmd0, "说|讲", 1);
	                if (bi >= 0 && bi > bi1)
	                {
                        name = cmd0.substring(bi1, bi);
                        cqlow = cmd1.substring(indexOfKeyword(cmd1, "说|讲", 0));
                        content = cqlow;
	                } else
	                {
	                    // Without a speech verb, the longest contact name that prefixes the tail
	                    // is taken (match mode 1). Example: "发短信给张三明天见" gives bi1 = 4, the name
	                    // "张三" when that contact exists, and the content "明天见" from cmd1 past
	                    // "张三".
	                    int namelen = matchContactName(context,cmd0.substring(bi1),1);
	                    if (namelen >=0)
	                    {
	                        name = cmd0.substring(bi1,bi1+namelen);
	                        cqlow = cmd1.substring(indexOfKeyword(cmd1, name, 0));
	                        content = cqlow;
	                    }else
	                    {
	                        // With no contact prefix, the whole tail is the name and the content
	                        // stays empty.
	                        name = cmd0.substring(bi1);
	                    }
	                }
                    LogUtil.info("msg", "name:" + name + ":" + cqlow);
	            } else
	            {
	                // Same roles as in parseWeixinCmd: bi is the end of the first listed
	                // preposition, bi0 the start of the first listed send phrase.
	                int bi = indexOfKeyword(cmd0, "给|跟|向|在|对", 0);
	                int bi0 = indexOfKeyword(cmd0, "发个短信|发短信|发送短信|发送信息|发信息|发条信息|发条简讯|"
                                            + "发条短信|发个信息|发简讯|发送简讯|发个简讯", 1);
                    // As in parseWeixinCmd, a contact word after the send verb is left to the next
                    // parser.
                    if (bi0 >= 0 && bi > bi0)
                        break;
                    if (bi >= 0 && bi0 >= 0)
                    {
                        // Example: "给张三发短信" gives bi = 1 and bi0 = 3 (from "发短信"), so the name is
                        // "张三".
                        name = cmd0.substring(bi, bi0);
                        LogUtil.info("msg", "begin:" + bi + ":" + bi0 + ":" + name);
                        int bi2 = indexOfKeyword(cmd0, "说|讲", 1);
                        if (bi2 >= 0 && bi2 > bi0)
                        {
                            cqlow = cmd1.substring(indexOfKeyword(cmd1, "说|讲", 0));
                            content = cqlow;
                        } else
                        {
                            // by is an end index. Content is taken only when text follows the
                            // phrase, and only for this shorter list, so a command using "发送短信" or
                            // "发信息" gets no content on this path.
                            int by = indexOfKeyword(cmd0, "发个短信|发短信|发简讯|发个简讯|发条简讯|发条短信", 0);
                            if (by < cmd0.length() && by >= 0)
                            {
                                // cmd1 is searched again for the same phrases and must contain one
                                // of them.
                                cqlow = cmd1.substring(indexOfKeyword(cmd1, "发个短信|发短信|发简讯|发个简讯|发条简讯|发条短信", 0));
                                content = cqlow;
                            }
                        }
	                } else
	                {
	                    // Same ordering rule for "给" and "发" as in parseWeixinCmd.
	                    if (cmd0.indexOf("给") >= 0 && cmd0.indexOf("发") >= 0)
	                    {
	                        if (cmd0.indexOf("给") < cmd0.indexOf("发"))
	                        { //给你发个短信说...
	                            name = cmd0.substring(cmd0.indexOf("给") + 1, cmd0.indexOf("发"));
	                            cqlow = cmd1.substring(cmd1.indexOf("发") + 1);
	                            content = cqlow;
	                        } else
	                        { //发个短信给你说...
	                            content = cmd0.substring(cmd0.indexOf("发") + 1, cmd0.indexOf("给"));
	                            name = cmd1.substring(cmd1.indexOf("给") + 1);
	                        }
	                    } else
	                    {
	                        int bi1x = indexOfKeyword(cmd0, "回复|答复", 0);
	                        if (bi1x >= 0)
	                        {
	                            // "短信" comes before the longer "的短信" in this list, so it usually
	                            // sets bi0x and the name still ends in "的短信" until the removals
	                            // below.
	                            int bi0x = indexOfKeyword(cmd0, "简讯|短信息|的短信息|短信|的短信|的简讯", 0);
	                            if (bi0x >= 0)
	                            { //回复你短信
	                                name = cmd0.substring(bi1x, bi0x);
	
	                                // Removing "的短信" before "短信" keeps a stray "的" out of the
	                                // name.
	                                name = removeKeywords(name, "的短信");
	                                name = removeKeywords(name, "短信");
	                                name = removeKeywords(name, "简讯");
	                                name = removeKeywords(name, "的简讯");
	                                // Example: "回复张三的短信说好的" gives the name "张三" and the content
	                                // "好的", since "说" is removed from the remainder "说好的".
	                                if (bi0x < cmd0.length())
	                                {//回复你下短信不说了
	                                    String ren = cmd0.substring(bi0x, cmd0.length());
	                                    ren = removeKeywords(ren, "说|讲");
	                                    content = ren;
	                                }
	                            } else
	                            {
	                                int bi2 = indexOfKeyword(cmd0, "说|讲", 1);
	                                // bi0x is negative here, so any speech verb passes.
	                                if (bi2 >= 0 && bi2 > bi0x)
	                                {//回复你短信内容是你告诉他的要说
	                                    name = cmd0.substring(0, bi2);
	                                    name = removeKeywords(name, "回复|答复");
	                                    content = cmd1.substring(indexOfKeyword(cmd1, "说|讲", 0));
	                                } else
	                                {
	                                    // With no listed noun and no speech verb, the name stays
	                                    // empty and type "150" is still returned.
	                                    name = "";
	                                }
	                            }
	                        } else
	                        {
	                            // Start index of the send phrase; a missing phrase ends in null at
	                            // the break below.
	                            int bi0x = indexOfKeyword(cmd0, "发短信|发送简讯|发送短信|发送信息|发信息|发简讯", 1);
	                            if (bi0x >= 0)
	                            {
	                                int bi2 = indexOfKeyword(cmd0, "说|讲", 1);
	                                if (bi2 >= 0 && bi2 > bi0x)
	                                {
	                                    name = cmd0.substring(0, bi0x); //发短信
	                                    cqlow = cmd1.substring(indexOfKeyword(
	                                            cmd1, "说|讲", 0));
	                                    content = cqlow;
	                                } else if (bi0x != 0)
	                                {
	                                    // Example: "张三发短信" gives bi0x = 2 and the name "张三".
	                                    name = cmd0.substring(0, bi0x);
	                                } else
	                                {
	                                    boolean matched = false;
	                                    // Offset 3 is the length of "发短信" and the other
	                                    // three-character phrases. The name search works as in
	                                    // parseWeixinCmd, with more than one character required
	                                    // after a candidate.
	                                    if (cmd0.length() >= bi0x + 6)
	                                    {
	                                        for (int i = 1; i < 4; i++)
	                                        {
	                                            name = cmd0.substring(bi0x + 3, bi0x + 3 + i);
	                                            if (cmd0.length() > bi0x + 4 + i
	                                                    && matchContactName(
	                                                            context, name, 0) != -1)
	                                            {
	                                                cqlow = cmd0.substring(bi0x + 3 + i);
	                                                content = cqlow;
	                                                matched = true;
	                                                break;
	                                            }
	                                        }
	                                    }
	                                    //没有匹配到联系人则名字为空
	                                    if (!matched)
	                                    {
	                                        name = "";
	                                    }
	                                }

	                                LogUtil.info("msg", "name:" + name + ":"
	                                        + cqlow);

	                            } else
	                            {
	                                break;
	                            }
	                        }
	                    }
	                }
	            }
                    
                // Only the name is lowercased; content keeps its original case.
                name = name.toLowerCase();
                parseresult = new HashMap();
                parseresult.put("type", "150");
                parseresult.put("name", name);
                if (content != null)
                {
                    parseresult.put("content", content);
                } else
                {
                    parseresult.put("content", "");
                }
            }
        }while (false);

        return parseresult;
    }
    
    /**
     * Builds a call request of type "140" whose "name" is the cleaned command text. It is disabled
     * unless DeviceInfo.awaitingContactName is set; when enabled it always returns a result.
     */
    private static HashMap parseTelCmd(String cmd0, String cmd1) 
    {
    	HashMap parseresult = null;
    	String cqlow = null;
        String callee = "";
        int index = -1;
        
    	do 
    	{    		
    		if (!DeviceInfo.awaitingContactName)
            { 
                break; 
            }

            // "的" and "号码" are dropped first, so "张三的号码" and "张三" reach the matching below in the
            // same form.
            cqlow = cmd0;
            cqlow = cqlow.replace("的", "");
            cqlow = cqlow.replace("号码", "");

            // Example: "拨打张三的电话" becomes "拨打张三电话", then "拨打张三", and the callee is "张三", while the
            // stored name is "拨打张三". "电话" is removed only in this branch.
            if (cqlow.length() > 2 && (cqlow.substring(0, 2).equals("拨打") || cqlow.substring(0, 2).equals("打给")))
            {
                cqlow = cqlow.replace("电话", "");
                callee = cqlow.substring(2);
            } else
            {
                // The index is just past the first listed dial word. "拨" is listed first, so any
                // text containing "拨" is cut right after that character.
                index = indexOfKeyword(cqlow, "拨|联系|打个电话给|呼叫|打电话给|拨电话给|拨电话去|打电话到|打电话去|打电话回|拨电话到|拨打电话到|拨打电话给|打电话到|打电话号码是|拨打", 0);
                if (index >= 0)
                { // 拨1234哈哈
                    callee = cqlow.substring(index);
                } else
                {
                    int begin = indexOfKeyword(cqlow, "给|跟|向|在|对|把|打|个", 0);
                    int end;
                    // begin is the end of the first listed one-character word; end is the start of
                    // the first listed call phrase and is assigned only when begin was found.
                    if (begin >= 0 && (end = indexOfKeyword(cqlow, "打个电话|打电话|电话", 1)) >= 0)
                    {
                        LogUtil.info("msg", "getPositionpap:" + begin + ":" + end + ":" + cqlow.length() + ":" + indexOfKeyword(cqlow, "打个电话|打电话|电话", 0));
                        if (begin < end)
                        { //给你打个电话
                            callee = cqlow.substring(begin, end);
                        } else if (begin > 1 && indexOfKeyword(cqlow, "打个电话|打电话|电话", 0) == cqlow.length())
                        {
                            // Example: "张三打电话" matches "打" for begin = 3 and "打电话" for end = 2.
                            // The phrase ends the text, so the callee is the text before that
                            // one-character word: "张三".
                            callee = cqlow.substring(0, begin - 1);
                        } else if (end == 0)
                        { //打个电话给你
                            // With end == 0 the phrase opens the text, so the callee is what
                            // follows it.
                            callee = cqlow.substring(indexOfKeyword(cqlow, "打个电话|打电话|电话", 0));
                        }
                    } else
                    {
                        // When a listed word or a call phrase is missing, a phrase at the start is
                        // cut off; otherwise the whole text is the callee.
                        int copy = indexOfKeyword(cqlow, "打个电话|拨打电话|打电话|电话|拨电话", 1);
                        callee = (copy == 0)
                                ? cqlow.substring(indexOfKeyword(cqlow, "打个电话|拨打电话|打电话|电话|拨电话", 0))
                                : cqlow;
                    }
                }
            }

            String calleelow = callee.toLowerCase();
            // callee only decides whether the name is kept: a callee that StringHelper.isNumeric
            // rejects and that is longer than 7 characters clears it. The stored name is the
            // cleaned full command, not callee.
            if (!StringHelper.isNumeric(calleelow) && calleelow.length() > 7)
            {
                cqlow = "";
            } else
            {
                StringHelper.isNumeric(calleelow);
            }

            parseresult = new HashMap();
            parseresult.put("type", "140");
            parseresult.put("name", cqlow);
            LogUtil.debug("parse.tel", "name: " + cqlow);
        }while (false);
        
    	return parseresult;
    }
    
    /**
     * Matches device-setting commands on the lowercased cmd0 and returns a map with only "type"
     * (plus "name" "设置" for "无线网"), or null. The chain stops at the first test that holds, so a
     * command containing "打开" or "关闭" is judged only by the exact text after that verb and never
     * reaches the keyword rules further down. Example: "打开蓝牙" gives "190", but "打开蓝牙吧" gives null
     * here.
     */
    private static HashMap parseSettingCmd(String cmd0, String cmd1) 
    {
    	HashMap parseresult = null;
    	String cqlow = null;
    	do 
    	{
    	
        
            cqlow = cmd0.toLowerCase();
            if (cqlow.indexOf("打开") >= 0)
            {
                // Only the text after the first "打开" counts, and it must equal a setting name
                // exactly.
                cqlow = cqlow.substring(cqlow.indexOf("打开") + "打开".length());

                if (cqlow.equals("蓝牙"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "190");
                } else if (cqlow.equals("wifi"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "192");
                } else if (cqlow.equals("gps"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "194");
                } else if (cqlow.equals("无线网"))
                {
                    // "无线网" yields type "160" with the name "设置" for both verbs; "160" is also the
                    // type parseSoftwareCmd uses to open an app by name.
                    parseresult = new HashMap();
                    parseresult.put("type", "160");
                    parseresult.put("name", "设置");
                } else if (cqlow.equals("飞行模式"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "207");
                } else if (cqlow.equals("静音模式") || cqlow.equals("静音"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "209");
                } else if (cqlow.equals("振动模式") || cqlow.equals("振动") || cqlow.equals("震动") || cqlow.equals("震动模式"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "211");
                }
            } else if (cqlow.indexOf("关闭") >= 0)
            {
                cqlow = cqlow.substring(cqlow.indexOf("关闭") + "关闭".length());

                if (cqlow.equals("蓝牙"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "191");
                } else if (cqlow.equals("wifi"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "193");
                } else if (cqlow.equals("gps"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "195");
                } else if (cqlow.equals("无线网"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "160");
                    parseresult.put("name", "设置");
                } else if (cqlow.equals("飞行模式"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "208");
                } else if (cqlow.equals("静音模式") || cqlow.equals("静音"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "210");
                } else if (cqlow.equals("振动模式") || cqlow.equals("震动模式") || cqlow.equals("振动") || cqlow.equals("震动"))
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "212");
                }
            } else if (cqlow.equals("清空内存") || cqlow.equals("清空手机内存") || cqlow.equals("清理手机内存") || cqlow.equals("清理一次手机内存"))
            {
                // Whole-command phrases are compared exactly. These rules apply only when neither
                // "打开" nor "关闭" is present.
                parseresult = new HashMap();
                parseresult.put("type", "196");
            } else if (cqlow.equals("清空缓存") || cqlow.equals("清空手机缓存") || cqlow.equals("清理一次手机") || cqlow.equals("清理一次手机内存垃圾"))
            {
                parseresult = new HashMap();
                parseresult.put("type", "197");
            } else if (cqlow.equals("关机") || cqlow.equals("关闭关机"))
            {
                parseresult = new HashMap();
                parseresult.put("type", "198");
            } else if (cqlow.equals("重启手机") || cqlow.equals("重启") || cqlow.equals("重启启动"))
            {
                parseresult = new HashMap();
                parseresult.put("type", "199");
            } else if (cqlow.equals("震动一次") || cqlow.equals("震动"))
            {
                parseresult = new HashMap();
                parseresult.put("type", "200");
            } else if ((cqlow.indexOf("屏幕") >= 0 && (cqlow.indexOf("调亮") >= 0 || cqlow.indexOf("增亮") >= 0 || cqlow.indexOf("加亮") >= 0 || cqlow.indexOf("变亮") >= 0))
                    || (cqlow.indexOf("亮度") >= 0 && (cqlow.indexOf("增加") >= 0 || cqlow.indexOf("变大") >= 0 || cqlow.indexOf("加大") >= 0 || cqlow.indexOf("增大") >= 0 || cqlow.indexOf("替高") >= 0)))
            {
                // From this branch on, rules look for words anywhere in the text, and earlier
                // rules win. Example: "屏幕调亮一点" contains "屏幕" and "调亮" and gives "201".
                parseresult = new HashMap();
                parseresult.put("type", "201");
            } else if ((cqlow.indexOf("屏幕") >= 0 && (cqlow.indexOf("调暗") >= 0 || cqlow.indexOf("变暗") >= 0))
                    || (cqlow.indexOf("亮度") >= 0 && (cqlow.indexOf("减少") >= 0 || cqlow.indexOf("变小") >= 0 || cqlow.indexOf("减小") >= 0 || cqlow.indexOf("降低") >= 0)))
            {
                parseresult = new HashMap();
                parseresult.put("type", "202");
            } else if (cqlow.indexOf("音量") >= 0 && (cqlow.indexOf("调高") >= 0 || cqlow.indexOf("调大") >= 0 || cqlow.indexOf("变大") >= 0 || cqlow.indexOf("增大") >= 0 || cqlow.indexOf("提高") >= 0))
            {
                parseresult = new HashMap();
                parseresult.put("type", "203");
            } else if (cqlow.indexOf("音量") >= 0 && (cqlow.indexOf("调低") >= 0 || cqlow.indexOf("调小") >= 0 || cqlow.indexOf("变小") >= 0 || cqlow.indexOf("减小") >= 0 || cqlow.indexOf("降低") >= 0))
            {
                parseresult = new HashMap();
                parseresult.put("type", "204");
            } //打开飞行模式
            else if ((cqlow.indexOf("开启") >= 0 || cqlow.indexOf("开") >= 0 || cqlow.equals("飞行模式") || cqlow.indexOf("调到") >= 0 || cqlow.indexOf("调") >= 0 || cqlow.indexOf("调成") >= 0) && cqlow.indexOf("飞行模式") >= 0)
            {
                // The single characters "开" and "调" already cover "开启", "调到" and "调成", so any
                // "飞行模式" text with either character lands here.
                parseresult = new HashMap();
                parseresult.put("type", "207");
            } //关闭飞行模式
            else if ((cqlow.indexOf("关闭") >= 0 || cqlow.indexOf("取消") >= 0) && cqlow.equals("飞行模式"))
            {
                parseresult = new HashMap();
                parseresult.put("type", "208");
            } //调成静音
            else if ((cqlow.indexOf("开启") >= 0 || cqlow.indexOf("调成") >= 0 || cqlow.indexOf("打开") >= 0 || cqlow.indexOf("调到") >= 0 || cqlow.indexOf("调") >= 0) && (cqlow.indexOf("静音") >= 0 || cqlow.indexOf("静音模式") >= 0))
            {
                // Any listed verb together with "静音" selects "209", provided no brightness or
                // volume rule matched first.
                parseresult = new HashMap();
                parseresult.put("type", "209");
            } //关闭静音
            else if ((cqlow.indexOf("关闭") >= 0 || cqlow.indexOf("取消") >= 0) && (cqlow.indexOf("静音") >= 0 || cqlow.indexOf("静音模式") >= 0))
            {
                parseresult = new HashMap();
                parseresult.put("type", "210");
            } //调成振动
            else if ((cqlow.indexOf("开启") >= 0 || cqlow.indexOf("调成") >= 0 || cqlow.indexOf("打开") >= 0 || cqlow.indexOf("调到") >= 0 || cqlow.indexOf("调") >= 0) && (cqlow.indexOf("振动") >= 0 || cqlow.indexOf("振动模式") >= 0)
                    || cqlow.equals("震动") || cqlow.equals("震动模式"))
            {
                parseresult = new HashMap();
                parseresult.put("type", "211");
            } //关闭振动
            else if ((cqlow.indexOf("关闭") >= 0 || cqlow.indexOf("取消") >= 0) && (cqlow.indexOf("振动") >= 0 || cqlow.indexOf("振动模式") >= 0)
                    || cqlow.equals("震动") || cqlow.equals("震动模式"))
            {
                parseresult = new HashMap();
                parseresult.put("type", "212");
            }
    		
    	}while (false);
    	
    	return parseresult;
    }
        
    /**
     * Handles commands that begin with an uninstall verb (type "161") or an open verb (type
     * "160"); the verb must sit at index 0. Every listed word is then removed anywhere in the
     * text, and matchKeyword must find the rest as a whole app-name entry, or as "qq" inside one.
     * An empty match returns null so the chain moves on. Example: "打开微信" leaves "微信", which
     * succeeds only if "|微信|" appears in PhoneFeatureUtil.appNames.
     */
    private static HashMap parseSoftwareCmd(String cmd0, String cmd1) 
    {
    	HashMap parseresult = null;
    	String soft = "";
    	do 
    	{    
          if (cmd0.indexOf("卸载") == 0
                        || cmd0.indexOf("删除") == 0
                        || cmd0.indexOf("删掉") == 0)
            {
                String snm = cmd0;
                snm = removeWords(snm, uninstallWords);
                String snmlow = snm.toLowerCase();

                soft = matchKeyword(snmlow);
                if (soft.length() > 0)
                {
                    parseresult = new HashMap();
                    parseresult.put("type", "161");
                    parseresult.put("name", soft);
                } else
                {
                    break;
                }

            } else if (cmd0.indexOf("打开") == 0
                        || cmd0.indexOf("开启") == 0
                        || cmd0.indexOf("登陆") == 0
                        || cmd0.indexOf("上") == 0)
            {
                // "上" at index 0 also qualifies, so any command starting with that character
                // reaches the app lookup.
                String snm = cmd0;
                snm = removeWords(snm, openWords);
                String snmlow = snm.toLowerCase();

                soft = matchKeyword(snmlow);

                if (soft.length() > 0)
                {                    
                    parseresult = new HashMap();
                    parseresult.put("type", "160");
                    parseresult.put("name", soft);
                } else
                {
                    break;
                }
            } 		
    	}while (false);
    	
    	return parseresult;
    }

    /**
     * The text before "电话", or before "手机" when "电话" is absent or at index 0, must exactly match a
     * contact (mode 0) after one trailing "的" is dropped. The map has type "141" and the name as
     * written in cmd0, not lowercased.
     */
    private static HashMap parseSoftLast(Context context, String cmd0, String cmd1) 
    {
    	HashMap parseresult = null;
    	do 
    	{
    		 LogUtil.info("msg", "parseSoftLast:" + cmd0 + ":" + cmd1);
             int pos = cmd0.indexOf("电话");
             // pos > 0 requires at least one character before the word; the assignment inside the
             // test moves pos to "手机" only when the first test fails.
             if (pos > 0 || (pos = cmd0.indexOf("手机")) > 0)
             {
                 String nm = cmd0.substring(0, pos);
                 
                 // indexOf finds the first "的", so the name loses it only when that first "的" is
                 // its last character. Example: "张三的电话" gives "张三".
                 if ((nm.indexOf("的") == nm.length() - 1))
                 {
                     nm = nm.substring(0, nm.length() - 1);
                 }
                 // Either the Chinese or the pinyin name must match in full; partial names do not
                 // count.
                 if (matchContactName(context, nm, 0) >= 0)
                 {
                     parseresult = new HashMap();
                     parseresult.put("type", "141");
                     parseresult.put("name", nm);
                     break;
                 }
             }
    		
    	}while (false);
    	
    	return parseresult;
    }

    /**
     * Removes every occurrence of each "|"-separated alternative, in list order, whereas
     * indexOfKeyword stops at the first alternative present. Example: "说好的" with "说|讲" loses "说"
     * in the loop, and then the last alternative "讲" is removed by the final replace, giving "好的".
     * A keyword with no "|", or with "|" at index 0, is removed as one whole string.
     */
    private static String removeKeywords(String cmd, String keywords)
    {
        int index = keywords.indexOf("|");
        String result;
        if (index > 0)
        {
            result = cmd;
            String rest = keywords;
            for (; index > 0; index = rest.indexOf("|"))
            {
                result = result.replace(rest.substring(0, index), "");
                if (index + 1 < rest.length())
                {
                    // rest drops the removed alternative and its "|", so the next pass finds the
                    // following separator.
                    rest = rest.substring(index + 1, rest.length());
                }
            }
            // After the loop, rest holds the last alternative, which has no "|" after it.
            result = result.replace(rest, "");
            return result;
        }
        result = cmd.replace(keywords, "");
        return result;
    }

    /**
     * Normalizes text in two passes: every filler is removed wherever it appears, then at most one
     * request prefix is cut from the start. Example: "请帮我打开蓝牙吧" loses "吧", then "请帮我", giving
     * "打开蓝牙".
     */
    public static String stripFillers(String orig) 
    {
        String[] fillers = new String[]{" ", "，", ",", "呀", "吗", "呵", "呢", "手机里的", "一个", "一条",
                        "啊", "嘛", "哦", "啦", "嗯", "吧"};
        for (int i = 0; i < fillers.length; i++)
        {
            // replaceAll treats each filler as a regular expression; none of the listed fillers
            // holds a special character, so each matches literally.
            orig = orig.replaceAll(fillers[i], "");
        }
        boolean removed = false;
        // Where a prefix begins with a shorter one, such as "请帮我" and "请", the longer is listed
        // first, and the first match wins.
        String[] prefixes = new String[]{"我要", "我想", "请帮我", "请替我", "麻烦", "请告诉我", "替把我",
            "请", "帮我", "把我", "给我", "替我", "可不可以", "能不能", "要", "想", "我的", "我看一下", "看一下", "我"};
	    // removed ends the loop after one cut, so "我想要打开" becomes "要打开", not "打开".
	    for(int i = 0; (i < prefixes.length) && !removed; i++)
        if(orig.length() >= prefixes[i].length() &&
	       prefixes[i].equals(orig.substring(0, prefixes[i].length()))){
	        orig = orig.substring(prefixes[i].length());
	        removed = true;
	    }        
        return orig;
    }
    
    /**
     * Compares actualName, and its pinyin from PinyinUtil.toPinyin, with each contact map's
     * "contactname" and "pinyinContactName". Mode 0 returns the Chinese length of the first
     * contact equal to it in either form. Any other mode returns the longest Chinese length among
     * contacts that prefix actualName in either form, and -1 means no match. Example: with
     * contacts "张三" and "张三丰", mode 1 on "张三丰说你好" returns 3.
     */
    private static int matchContactName(Context context,String actualName, int fromBegin) {
	    	
	    	String pactualName = PinyinUtil.toPinyin(context, actualName);
	    	int result = -1;
	    	LogUtil.info("msg","checkContactname:"+pactualName+":"+actualName+":"+PhoneFeatureUtil.contactList.size());
	    	for (int i=0;i<PhoneFeatureUtil.contactList.size();i++)
	    	{
	    		HashMap cm = (HashMap)PhoneFeatureUtil.contactList.get(i);
	    		String pname = (String)cm.get("pinyinContactName");
	    		String cname = (String)cm.get("contactname");
	    		LogUtil.info("msg","checkContactnamebegin:"+cname+":"+pname);
	    		if (fromBegin==0)
	    		{
	    			if (actualName.equals(cname)||pactualName.equals(pname))
	    			{
	    				LogUtil.info("msg","checkContactname:2:"+cname+":"+pname);
	    				return cname.length();
	    			}
	    		}else
	    		{
		    		// The Chinese prefix test runs first and the pinyin test only when it fails,
		    		// so a name with the same sound still counts.
		    		if (actualName.length() >= cname.length() && actualName.substring(0, cname.length()).equals(cname)){
		    			LogUtil.info("msg","checkContactname:0:"+cname+":"+pname);
		    			if (result < cname.length()) result = cname.length();
		    		}else if (pactualName.length() >= pname.length() && pactualName.substring(0, pname.length()).equals(pname)){
		    			LogUtil.info("msg","checkContactname:1:"+cname+":"+pname);
		    			// Even on a pinyin match the Chinese name's length is returned, and
		    			// callers cut actualName by that many characters.
		    			if (result < cname.length()) result = cname.length();
		    		}
	    		}
	    	}
	    	LogUtil.info("msg","checkContactname:end:"+result);
	    	return result;
	}

    /**
     * Alternatives are tried in list order, not by position in s: the first one present decides.
     * Type 0 returns the index just past that alternative's first occurrence, any other type
     * returns its start, and -1 means none was found. Example: for "给张三发微信", "给|跟" with type 0
     * returns 1, and "发个微信|发微信" with type 1 returns 3.
     */
    public static int indexOfKeyword(String s,String keyword,int type) 
    {
        int position;
        String keySub = null;
        while (keyword.indexOf("|") >= 0)
        {
            keySub = keyword.substring(0, keyword.indexOf("|"));
            keyword = keyword.substring(keyword.indexOf("|") + 1);

            // Empty alternatives, as from "||", are skipped.
            if (keySub == null || keySub.length() == 0 || s.indexOf(keySub) < 0)
            {
                continue;
            }
            position = (type == 0) ? (s.indexOf(keySub) + keySub.length()) : s.indexOf(keySub);
            return position;
        }

        // The last alternative, left after the final "|", is checked here; a keyword with no "|"
        // is handled only by this step.
        position = (s.indexOf(keyword) >= 0)
                ? ((type == 0) ? (s.indexOf(keyword) + keyword.length()) : s.indexOf(keyword))
                : -1;
        return position;
    }
}
