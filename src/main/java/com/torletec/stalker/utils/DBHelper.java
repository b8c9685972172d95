/*
 * An SQLiteOpenHelper that creates the mall table when the framework first creates the database
 * file. The caller passes the file name and version. "if not exists" lets the statement run again
 * without error.
 */
package com.torletec.stalker.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The mall's database: table mall(appname) lists the apps installed from the mall.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String MALL_SQL = "create table if not exists mall(appname varchar(15))";

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MALL_SQL);
    }

    /** Runs the caller's table definition. */
    public void onCreate(SQLiteDatabase db, String sql) {
        // The framework only calls the override above; this overload runs only when code calls it
        // directly.
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
