/*
 * Creates and migrates the market.db schema, now at version 3. It holds a key/value config table,
 * a search-history table with a unique index on setcode, code and name, and an alarm table with a
 * unique index on uid, setcode and code. onCreate builds the current schema directly. onUpgrade
 * runs every step whose version is above the stored one, in order, so a version 1 database gets
 * both steps. The table and column constants are shared with MarketCache.
 */
package com.velrodor.market.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库管理类
 *
 */
final class MarketDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "market.db";
    /**
     * Raising this value makes existing installs run onUpgrade, so each new step needs its own
     * oldVersion check there.
     */
    private static final int DATABASE_VERSION = 3;
    static final String TABLE_CONFIG = "config";
    static final String TABLE_SEARCH_HISTORY = "search_history";
    static final String TABLE_ALARM_NEW = "alarm_new";

    interface SearchHistoryColumns {
        String COLUMN_ID = "_id";
        String COLUMN_SETCODE = "setcode";
        String COLUMN_CODE = "code";
        String COLUMN_NAME = "name";
        String COLUMN_CATEGORY = "category";
        String COLUMN_MODIFY_TIME = "modify_time";
    }

    interface AlarmColumns {
        String COLUMN_ID = "_id";
        String COLUMN_SETCODE = "setcode";
        String COLUMN_CODE = "code";
        String COLUMN_UID = "uid";
        String COLUMN_IS_NEW = "is_new";
    }

    MarketDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CONFIG + " (key TEXT PRIMARY KEY," + "value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_HISTORY
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "setcode INTEGER,code TEXT,name TEXT,category INTEGER," + "modify_time INTEGER)");
        createSearchHistoryIndex(db);
        createAlarmTable(db);
    }

    private void createSearchHistoryIndex(SQLiteDatabase db) {
        // This index is what makes MarketCache's replace overwrite a history row with the same
        // setcode, code and name instead of adding a second one.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS search_history_setcode_code_name ON " + TABLE_SEARCH_HISTORY
                + " (" + SearchHistoryColumns.COLUMN_SETCODE
                + ", " + SearchHistoryColumns.COLUMN_CODE
                + ", " + SearchHistoryColumns.COLUMN_NAME + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the older two-column index and rebuilds the three-column one. DROP INDEX has no IF
        // EXISTS here, so it throws if that index is missing.
        if (oldVersion < 2) {
            db.execSQL("DROP INDEX search_history_setcode_code");
            createSearchHistoryIndex(db);
        }
        // The checks are independent rather than else-if, so an upgrade from 1 runs both steps.
        if (oldVersion < 3) {
            createAlarmTable(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createAlarmTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ALARM_NEW
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "setcode INTEGER,"
                + "code TEXT,"
                + "uid TEXT, is_new INTEGER);");
        // Despite its name, the index leads with uid, so uniqueness applies to the uid, setcode
        // and code combination.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS alarm_new_setcode_code ON " + TABLE_ALARM_NEW
                + " (" + AlarmColumns.COLUMN_UID + ", "
                + AlarmColumns.COLUMN_SETCODE + ", "
                + AlarmColumns.COLUMN_CODE + ");");
    }
}
