/*
 * Opens the up_news.db SQLite file at schema version 1 and creates the is_read and news tables on
 * first creation. onUpgrade is empty, so raising the version alone changes no tables.
 */
package com.velrodor.sdk.news.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Sqlite 操作辅助类。
 */
public final class NewsDbHelper extends SQLiteOpenHelper {

    NewsDbHelper(Context context) {
        super(context, "up_news.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createSql = "CREATE TABLE IF NOT EXISTS is_read (_id INTEGER PRIMARY KEY AUTOINCREMENT,news_id TEXT)";
        db.execSQL(createSql);

        // list_type together with is_banner identifies each cached list; timestamp is declared
        // TEXT although a long is written and read back.
        createSql = "CREATE TABLE IF NOT EXISTS news (_id INTEGER PRIMARY KEY AUTOINCREMENT,list_type INTEGER,is_banner INTEGER,news_type INTEGER,news_id TEXT,to_url TEXT,source TEXT,summary TEXT,title TEXT,timestamp TEXT,image_url TEXT,tag_list TEXT,stock_list TEXT)";
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Do nothing.
    }
}
