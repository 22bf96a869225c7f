/*
 * Opens the SQLite log database at schema version 1 and creates the logdatas table. When the
 * version changes, the table is dropped and recreated, so stored logs are lost. SQL errors are
 * logged and then rethrown to the caller.
 */
package com.baidu.music.log;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.device.LogUtil;

final class LogDbHelper extends SQLiteOpenHelper
{

    public LogDbHelper(Context context, String dbname)
    {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade on databases that
        // already exist.
        super(context, dbname, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        LogUtil.info("LogDbHelper", "+++DatabaseHelper create new database!!!");
        createTable(db);
    }
    
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        LogUtil.info("LogDbHelper",
            "+++updateDatabase,fromVersion:" + oldVersion + ",toVersion:"
                    + newVersion);

        try {
            // Dropping the table first makes the CREATE below build the current layout instead of
            // keeping the old one.
            db.execSQL("DROP TABLE IF EXISTS logdatas");

        } catch (SQLException e) {
            LogUtil.info("LogDbHelper",
                "++++ouldn't drop table in downloads database");
            throw e;
        }

        createTable(db);
    }
    
    
    /**
     * _id integer primary key, 日志的主键
     * 
     * added_time integer, 插入此条数的时间
     * 
     * action : text , 日志的action类型
     * 
     * log_data : text, 日志的内容
     */
    private static void createTable(SQLiteDatabase db)
    {
        try {
            // IF NOT EXISTS lets this statement run against an existing table without failing.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + "logdatas("
                    + " _id INTEGER PRIMARY KEY,"
                    + " added_time INTEGER," 
                    + " action TEXT,"
                    + " log_data TEXT" 
                    + ");");
        } catch (SQLException e) {
            LogUtil.info("LogDbHelper",
                "++++couldn't create table in downloads database");
            throw e;
        }
    }

}
