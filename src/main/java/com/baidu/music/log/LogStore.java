/*
 * Inserts rows into logdatas through one static handle, which is opened with LogDbHelper when
 * missing or closed.
 */
package com.baidu.music.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class LogStore
{
    private static String  dbName   = "baidu_log.db"; // 数据库的名称
    
    private static SQLiteDatabase db;
    
    public static long insertLog(Context context, ContentValues contentValues)
    {
        if (db == null || !db.isOpen()) {
            LogDbHelper dbHelper = new LogDbHelper(context, dbName);
            db = dbHelper.getWritableDatabase();
        }

        // Returns the new row id, or -1 when SQLite reports a failure.
        return db.insert("logdatas", null, contentValues);
    }
    
}
