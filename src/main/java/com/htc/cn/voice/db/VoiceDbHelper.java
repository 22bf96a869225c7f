/*
 * Creates and upgrades the version 1 "dbVoice" SQLite database. It holds two key/value tables,
 * UserInfo and Setting, each with a title column and a content column.
 */
package com.htc.cn.voice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.htc.cn.voice.logging.LogUtil;

public final class VoiceDbHelper extends SQLiteOpenHelper{
	
    public VoiceDbHelper(Context context){
        super(context, "dbVoice", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db){
    	
    	LogUtil.verbose("CloudDBHelper", "onCreate");
    	

        StringBuffer SQLUserInfo = new StringBuffer();
        // IF NOT EXISTS lets onCreate run again on an existing database, as
        // VoiceDatabase.resetDefaults does after dropping the tables.
        SQLUserInfo.append("Create table IF NOT EXISTS UserInfo");
        SQLUserInfo.append("(title varchar(32) not null, ");
        SQLUserInfo.append("content text not null)");
        
        StringBuffer SQLSetting = new StringBuffer();
        SQLSetting.append("Create table IF NOT EXISTS Setting");
        SQLSetting.append("(title varchar(32) not null, ");
        SQLSetting.append("content text not null)");
        
        db.execSQL(SQLUserInfo.toString());
        db.execSQL(SQLSetting.toString());        
    }


    @Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    	// Upgrade database.
    	db.execSQL("DROP TABLE IF EXISTS UserInfo");
    	db.execSQL("DROP TABLE IF EXISTS Setting");
    	
    	// Any version change drops both tables before recreating them, so every stored value is
    	// lost. VoiceDatabase.getSetting then inserts defaults as rows are read again.
    	this.onCreate(db);
	}
}
