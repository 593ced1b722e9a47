/*
 * Creates and migrates the security-code database, version 4. It has a key/value config table and
 * a code_entity table with one row per code and name variant. onCreate builds the full current
 * schema at once, so a fresh file never runs onUpgrade. onUpgrade applies only the steps newer
 * than the file's stored version, which covers a bundled asset file that was built at an older
 * version.
 */
package com.velrodor.sdk.market.internal.cache;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CodeDatabaseHelper extends SQLiteOpenHelper {

    CodeDatabaseHelper(Context context, DatabaseErrorHandler errorHandler) {
        super(context, "up_sdk_market_code.db", null, 4, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS config (key TEXT PRIMARY KEY,value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS code_entity (_id INTEGER PRIMARY KEY AUTOINCREMENT,setcode INTEGER,code TEXT,normalized_code TEXT,name TEXT,normalized_name TEXT,pinyin TEXT,simple_pinyin TEXT,normalized_pinyin TEXT,category INTEGER,unit INTEGER,precise INTEGER,status INTEGER,weight INTEGER,used_name_id INTEGER,orig_category INTEGER)");
        createCodeIndex(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps are cumulative and not exclusive: a version 1 file runs all three blocks in
        // order, and a version 3 file runs only the last.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE code_entity ADD COLUMN status INTEGER;");
        }
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE code_entity ADD COLUMN used_name_id INTEGER DEFAULT 0;");
            // Replaces the old index with one that also covers used_name_id, so rows with the same
            // setcode and code but different used_name_id can coexist.
            db.execSQL("DROP INDEX code_entity_setcode_code");
            createCodeIndex(db);
            // Caps the stored code_version at 402731 when its absolute value is larger.
            db.execSQL("UPDATE config SET value='402731' WHERE key = 'code_version' AND ABS(value) > 402731");
        }
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE code_entity ADD COLUMN orig_category INTEGER DEFAULT 0;");
        }
    }

    private void createCodeIndex(SQLiteDatabase db) {
        // This unique key is what makes replace() in MarketCodeCache.saveCodeEntity overwrite an
        // existing row instead of adding a duplicate.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS code_entity_setcode_code_used ON code_entity (setcode, code, used_name_id)");
    }
}
