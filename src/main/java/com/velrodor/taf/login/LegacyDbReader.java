/*
 * Reads the GUID and channel origin from the old taf.db SQLite database during one-time migration;
 * the caller closes it afterwards. Both values come from a key/value config table, and any query
 * failure gives null, so a missing table reads as no data.
 */
package com.velrodor.taf.login;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Base64;

/**
 * 老版本数据库的兼容
 */
@Deprecated
final class LegacyDbReader {
    private final Context context;
    private final LegacyDbHelper dbHelper;

    public LegacyDbReader(Context context) {
        this.context = context;
        this.dbHelper = new LegacyDbHelper(this.context);
    }

    /**
     * 读取guid
     *
     * @return 返回guid的二进制内容
     */
    public byte[] readGuid() {
        String guid = queryConfigValue("guid");
        // Stored as Base64 text; an empty or missing value returns null rather than an empty
        // array.
        return !TextUtils.isEmpty(guid) ? Base64.decode(guid, Base64.DEFAULT) : null;
    }

    /**
     * 读取渠道来源
     *
     * @return 返回渠道来源
     */
    public String readChannelOrigin() {
        return queryConfigValue("channel_origin");
    }

    /**
     * 关闭数据库
     */
    public void close() {
        try {
            dbHelper.close();
        } catch (Exception ex) {
            // 不需要处理异常
        }
    }

    private String queryConfigValue(String filter) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(false, "config", new String[] { "value" }, "key = ?",
                    new String[] { filter }, null, null, null, null);
            // If the key appears in several rows, only the first row's value is returned.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception ex) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    class LegacyDbHelper extends SQLiteOpenHelper {
        public LegacyDbHelper(Context context) {
            // Version 2 with empty onCreate, onUpgrade and onDowngrade lets an existing file open
            // without schema changes; queries against an absent table fall into the catch and
            // return null.
            super(context, "taf.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
