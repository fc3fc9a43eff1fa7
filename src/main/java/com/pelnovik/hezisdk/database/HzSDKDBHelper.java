/*
 * Opens hzsdk.db at version 1 and creates its one table, PAGE_INFO, holding an autoincrement id, a
 * page name, a status text and an integer time per row.
 */
package com.pelnovik.hezisdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: PAGE_INFO holds the page lifecycle records of the current session
 * (unnamed.PageInfoStore).
 */
public class HzSDKDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "hzsdk.db";
    /**
     * Raising this number makes onUpgrade run on existing databases.
     */
    private static final int DB_VERSION = 1;

    public HzSDKDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists PAGE_INFO (id integer primary key autoincrement, pageName text, status text, time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table with all its rows and recreates it empty.
        db.execSQL("drop table if exists PAGE_INFO");
        onCreate(db);
    }
}
