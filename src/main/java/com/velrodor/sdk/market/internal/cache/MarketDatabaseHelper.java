/*
 * Creates the general market database, version 1, separate from the code database. It holds a
 * key/value config table, a table of server addresses with failure counts, and an hsgt table of
 * codes. A unique index on hsgt (setcode, code) allows only one row per code in each market. Both
 * upgrade and downgrade are empty, so a version change leaves the schema unchanged.
 */
package com.velrodor.sdk.market.internal.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class MarketDatabaseHelper extends SQLiteOpenHelper {

    MarketDatabaseHelper(Context context) {
        super(context, "up_sdk_market.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS config (key TEXT PRIMARY KEY,value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS address (_id INTEGER PRIMARY KEY AUTOINCREMENT,ip TEXT,port INTEGER,servant_name TEXT,display_name TEXT,is_l2 INTEGER,is_test INTEGER,failed_count INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS hsgt (_id INTEGER PRIMARY KEY AUTOINCREMENT,setcode INTEGER,code TEXT,name TEXT,type INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS hsgt_setcode_code ON hsgt (setcode, code);");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
