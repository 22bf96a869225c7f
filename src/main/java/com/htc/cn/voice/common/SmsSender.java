/*
 * Sends text messages and turns a spoken request into a recipient and a message body. sendSms
 * splits the body into parts, sends them with one shared sent broadcast and records the message in
 * the system sent-SMS store. parseSmsIntent strips command words from the recognized text. Through
 * buildContact, it keeps the name only if the name matches a known contact. The static fields hold
 * the last send's number, manager and parts for all callers.
 */
package com.htc.cn.voice.common;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.parse.CommandParser;
import com.htc.cn.voice.match.ContactMatcher;

import java.util.ArrayList;
import java.util.HashMap;

public final class SmsSender {

    private static String phoneNumber;
    private static SmsManager smsManager;
    private static ArrayList sentIntents;
    private static ArrayList parts;

	//发送短信
    public static void sendSms(Context context, String toPhoneNumber, String content) {
    	phoneNumber = toPhoneNumber;
    	final Intent sentIntent = new Intent("SENT_SMS_ACTION");
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);

    	String message = content;
    	
    	// An empty body sends nothing and writes no sent record.
    	if(message.length() > 0){
    		smsManager = SmsManager.getDefault();
	        parts = smsManager.divideMessage(message);
	        sentIntents = new ArrayList();
	        // sendMultipartTextMessage takes one sent intent per part, so the same PendingIntent
	        // is added once for each part.
	        for(int i = 0; i < parts.size(); i++){
		        sentIntents.add(sentPI);
	        }
	        //SMS拆分.
	        smsManager.sendMultipartTextMessage(phoneNumber, null, parts, sentIntents, null);//发送短信  
	        
	        try {
				ContentValues values = new ContentValues();
				values.put("address", toPhoneNumber);
				values.put("body", content);
				values.put("date",System.currentTimeMillis());			        
				values.put("read", 0);
				// In the SMS provider, type 2 marks the row as a sent message and read 0 leaves it
				// unread.
				values.put("type", 2);
				context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
			} catch(final Exception e) {
				LogUtil.error("MessageEntity", "WriteSmsDatabase" + e.getStackTrace());
			}
    	}
    }
    
    public static HashMap parseSmsIntent(Context context, final String strGetTxt) {
    	String formatTxt = CommandParser.stripFillers(strGetTxt);
    	
		formatTxt = formatTxt.replace("发送", "");
		formatTxt = formatTxt.replace("发给", "");
		formatTxt = formatTxt.replace("写给", "");
		formatTxt = formatTxt.replace("写给", "");
		formatTxt = formatTxt.replace("准备", "");
		formatTxt = formatTxt.replace("给", "");
		
		HashMap contactMap = null;
		
		/**
		 * 加入号码判断,如果是数字,对应的联系人为该数字
		 */
		if (StringHelper.isNumeric(formatTxt) && formatTxt.length()<12) {
			contactMap = new HashMap<String, Object>();
			contactMap.put("name", formatTxt);
			contactMap.put("content", "");
			
			return contactMap;
		}
		// Text of one to four characters is treated as a bare contact name with no message
		// content.
		if(formatTxt.length()>0 && formatTxt.length()<=4){
			String cutStr = formatTxt;
			
			String[] replaceChar = {"给","发","送"};
			for(String item : replaceChar){
				cutStr = cutStr.replace(item, "");
			}
			
			contactMap = buildContact(context, cutStr, "");
			return contactMap;
		}
		String beginChar="发|发送|说|内容是|内容为|告诉他|告诉她|通知他|通知她";
		String endChar="发|发送|说|内容是|内容为|告诉他|告诉她|通知他|通知她";

		int indexBegin=CommandParser.indexOfKeyword(formatTxt, 
				endChar, 1);
		int indexEnd=CommandParser.indexOfKeyword(formatTxt, 
				beginChar, 0);
		
		String searchName=formatTxt;
		String content="";
		// When the keyword position is past index 1, the text before it is the name and the text
		// from indexEnd on is the content. Otherwise the whole text is searched as a name.
		if(indexBegin>1){
			searchName=formatTxt.substring(0,indexBegin);
			content=formatTxt.substring(indexEnd, formatTxt.length());
		}
		contactMap = buildContact(context, searchName, content);
		
		return contactMap;
	}

	private static HashMap buildContact(Context context, String searchName ,String content) {
		HashMap<String,Object> contactMap = new HashMap();
		// Returns null unless ContactMatcher finds at least one entry in
		// PhoneFeatureUtil.contactList for the name.
		if(ContactMatcher.matchByTitle(context, searchName,
				PhoneFeatureUtil.contactList).size() > 0) {
			contactMap.put("name", searchName);
			contactMap.put("content", content);
		}
		else
			contactMap = null;
		return contactMap;
	}

}
