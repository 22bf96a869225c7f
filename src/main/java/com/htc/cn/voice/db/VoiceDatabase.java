package com.htc.cn.voice.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.logging.LogUtil;

/**
 * Key/value access to the UserInfo and Setting tables.
 */
public final class VoiceDatabase {

	/**
	 * Static, so one instance's changes are seen by every other instance.
	 */
	public static boolean ttsEnabled = true;
    public static boolean dbOpen = false;
    
    public SQLiteDatabase db;
    private VoiceDbHelper dbHelper = null;
    
    Context context;
    
    
    public VoiceDatabase(Context context) {
    	
    	this.context = context;
    	
    	this.dbHelper = new VoiceDbHelper(context);
    	
    	openDatabase();
   	}

    // Open database.
    private boolean openDatabase() {
    	
    	boolean success = true;
    	
    	try {
    		// On failure db stays null and later queries throw, which getSetting turns into
    		// defaults.
    		db = dbHelper.getWritableDatabase();
    		this.dbOpen = true;
    		
    		success = true;
    		
    	} catch (Exception e) {
    		
    		success = false;
    	}
    	
    	return success;
    }
    
    /**
     * Wipes every stored value; only called when reading userid fails or comes back empty.
     */
    private void resetDefaults() {
    	
    	// Recreate the tables.
    	db.execSQL("DROP TABLE IF EXISTS UserInfo");
    	db.execSQL("DROP TABLE IF EXISTS Setting");
    	
    	dbHelper.onCreate(db);
    	
    	// Insert default values.
    	this.insertRow("UserInfo", "userid", this.getDefaultValue("UserInfo", "userid"));
    	this.insertRow("UserInfo", "checktime", this.getDefaultValue("UserInfo", "checktime"));
    	this.insertRow("UserInfo", "location", this.getDefaultValue("UserInfo", "location"));
    	this.insertRow("UserInfo", "city", "未知城市");
    	    	
    	this.insertRow("Setting", "tts_mode", this.getDefaultValue("Setting", "tts_mode"));
    	this.insertRow("Setting", "voice_role", this.getDefaultValue("Setting", "voice_role"));
    	this.insertRow("Setting", "ttsmode_alert", this.getDefaultValue("Setting", "ttsmode_alert"));
    	this.insertRow("Setting", "voice_read", this.getDefaultValue("Setting", "voice_read"));
    	this.insertRow("Setting", "isFirstUse", this.getDefaultValue("Setting", "isFirstUse"));
    	this.insertRow("Setting", "launch_times", this.getDefaultValue("Setting", "launch_times"));
    	// last_remind_upt_date has no default here, so an empty string is stored.
    	this.insertRow("Setting", "last_remind_upt_date", this.getDefaultValue("Setting", "last_remind_upt_date"));
    	   
    }
    
    // Returns the default value for the given field name.
    private String getDefaultValue(String tableName, String title) {
    	
    	// Unknown table or title gives an empty string, never null.
    	String strRet = "";
    	
    	if(tableName.equals("UserInfo")){
    		
    		if (title.equals("userid")) {
    			strRet = "0000000000";
    		} else if (title.equals("checktime")) {
    			strRet = "";
    		} else if (title.equals("location")) {
    			strRet = "";
    		} else if (title.equals("city")) {
    			strRet = "未知城市";
    		}
    	}
    	
    	//Setting
    	else if (tableName.equals("Setting")) {
    		if(title.equals("tts_mode")) {
    			
    			// Iflytek (3) only when its package is installed, otherwise local TTS (1).
    			if(((VoiceApplication)context.getApplicationContext()).getPackageInfo("com.iflytek.speech") != null) {
    				// By default, use Iflytek in client.
        			strRet = "3";
    			} else {
        			// By default, use System TTS in client.
        			strRet = "1";        			
    			}
    			
    			LogUtil.debug("database.GetFieldDefaultData", "strRet: " + strRet);
    			
    		} else if(title.equals("voice_role")) {
    			strRet = "2";
    		} else if(title.equals("ttsmode_alert")) {
    			strRet = "0";
    		} else if(title.equals("voice_read")){
    			strRet = "1";  
    		} else if(title.equals("alarm")){
    			strRet = ""; 
    		} else if(title.equals("alarmMusic")){
    			strRet = "0"; 
    		} else if(title.equals("isFirstUse")){
    			strRet = "1";
    		} else if(title.equals("launch_times")){
    			strRet = "0";
    		} else if(title.equals("launcher_toggle_gps")){
    			strRet = "1";
    		} else if(title.equals("count_launch")){
    			
    			strRet = "0";
    		}   	
    	}
    	
    	return strRet;
    	
    }
    

    /**
     * Reads a stored value, restoring its default when it is missing or the read fails.
     * 
     * @param tableName table name
     * @param title field title
     * @return specified property value 
     */
    public final String getSetting(String tableName, String title) {
    	
    	String strRet = null;
    	
    	String[] columns = { "title", "content" };
    	
    	try {
    		// Only the first matching row is read, so duplicate titles after repeated inserts are
    		// ignored.
    		Cursor cur = db.query(tableName, columns, "title=?", new String[] { title }, null, null, null);
    		int count = cur.getCount();
    		
    		if (count > 0) {
    			cur.moveToFirst();
    			strRet = cur.getString(1);
    		}
    		
    		if(null != cur)
    			cur.close();
    		
    	} catch (Exception e) {
    		LogUtil.error("msg", tableName + "|" + title);
    		e.printStackTrace();
    		
    		try {
    			// A failing userid read is taken as a broken database and resets all settings
    			// first.
    			if (title.equals("userid")) {
    				// Reset all settings to defaults.
    				this.ttsEnabled = true;
    				
    				this.resetDefaults();
    			}
    			
    			strRet = this.getDefaultValue(tableName, title);	// Default value.
    			this.insertRow(tableName, title, strRet);    // Recover from error.
    			return strRet;
    		} catch (Exception e1) {
    			e1.printStackTrace();
    			// Null here only when writing the default also throws.
    			return null;
    		}
    	}
    	
    	try {
    		// Check data validity.
    		if (((strRet == null) || (strRet.length() <= 0))) {
    			
    			if (title.equals("userid")) {
    				// Reset all settings to defaults.
    				this.ttsEnabled = true;
    				
    				this.resetDefaults();
    			}
    			
    			String strDef = this.getDefaultValue(tableName, title);

    			// Must insert data to init db in first time; resetDefaults has already inserted userid.
    			if(strRet == null && !title.equals("userid")){	
    				// Insert row.
    				this.insertRow(tableName, title, strDef);
    			}
    			// update column.
    			else {
    				this.updateRow(tableName, title, strDef);
    			}
    			
    			strRet = strDef;   					
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}

    	return strRet;
    }
    
    
    // Insert rows.
    private void insertRow(String tableName, String title, String content) {
    	
    	try {
			String strSQL = "insert into " + tableName + "(title,content) ";
			strSQL += "values(?,?);";
			
			LogUtil.error("strSQL", strSQL);
			
			// Title and content go through bind arguments; the table name is concatenated and must
			// be one of the two fixed tables.
			db.execSQL(strSQL, new Object[] { title, content });
			
		} catch (Exception e) {
			LogUtil.error("Database.sqlUpdate", "sqlInsert Exception");
			
			e.printStackTrace();
		}
    }
    

	/**
	 * Update database.
	 * 
	 * @param tableName table name
	 * @param field field title
	 * @param value field value
	 */
	public final void updateRow(String tableName, String field, String value) {
		
		try {
			// Updates every row with this title; no row is created when none matches.
			String sqlStr ="update " + tableName + " set content=? where title=?";
			db.execSQL(sqlStr, new Object[] { value, field });
		} catch (Exception e) {
			
			LogUtil.error("Database.sqlUpdate", "sqlUpdate Exception");
			
			e.printStackTrace();
		}
	}

	/**
	 * Close database.
	 */
	public final void close() {
		
		if ((db != null) && db.isOpen()) {
			this.db.close();
		}

		if (dbHelper != null) {
			this.dbHelper.close();
		}
		
		// Static flag, so closing any instance clears it for all.
		this.dbOpen = false;
	}
}
