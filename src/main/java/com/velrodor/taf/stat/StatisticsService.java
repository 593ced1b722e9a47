/*
 * Stores counter records and page events in a local SQLite database and uploads them in batches,
 * with every database call made on one background handler thread. insert and call only post
 * messages: 0 deletes expired rows, 1 tries an upload, 2 records an entry and 3 saves the uid.
 * Counter records are grouped by the hash of a device id, while page events are grouped into
 * sessions whose end time a trigger keeps current. Upload state such as the uid and the last
 * upload times lives in the config table.
 */
package com.velrodor.taf.stat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velrodor.taf.IdentityManager;
import com.velrodor.taf.TafProviderClient;
import com.velrodor.taf.logger.DeviceUtils;
import com.velrodor.taf.report.LogEntry;
import com.velrodor.taf.report.MetricRecord;

/**
 * TAF打点服务
 */
public final class StatisticsService extends TafProviderClient {
    /**
     * Columns read from the xua table: the hash of a device id and the id itself.
     */
    private static final String[] xuaColumns = new String[]{"hash", "xua"};

    private StatisticsDbHelper dbHelper;
    private StatisticsUploader uploader;

    private Handler handler;

    /**
     * These are static, so session state is shared by every instance in the process; lastEventTime
     * uses elapsedRealtime, which keeps counting when the wall clock is changed.
     */
    private static long lastEventTime;
    private static int sessionId;

    /**
     * Device id and its hashCode, loaded by saveXuaHash; a hash of 0 means not loaded yet.
     */
    private static String xua = null;
    private static int xuaHash = 0;

    public StatisticsService(Context context) {
        super(context);

        HandlerThread thread = new HandlerThread("TAFStatisticsService");
        thread.start();

        uploader = new StatisticsUploader(context);
        dbHelper = new StatisticsDbHelper(context);
        // Every exception from a message is swallowed and the message is dropped, so one failed
        // write or upload does not stop the thread.
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 0: {
                            deleteExpiredRecords();
                            break;
                        }
                        case 1: {
                            // arg1 carries the immediate flag as 1 or 0, and arg2 carries the
                            // upload type.
                            tryUpload(msg.arg1 > 0, msg.arg2);
                            break;
                        }
                        case 2: {
                            Bundle bundle = msg.getData();
                            recordEntry(bundle.getString("path"), bundle.<ContentValues>getParcelable("values"));
                            break;
                        }
                        case 3: {
                            saveConfig("uid", (String) msg.obj);
                        }
                    }
                } catch (Exception e) {
                    // 发生异常忽略
                }
                return true;
            }
        });

        // Both messages are queued in this order on the one thread, so expired rows are gone
        // before the first upload; that upload is not immediate and runs only if one is due.
        handler.sendEmptyMessage(0);
        sendUploadMessage(0, false);
    }

    @Override
    public Uri insert(String path, ContentValues values) {
        Message msg = handler.obtainMessage(2);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        // The values are copied before posting, so the caller may reuse its object; the row is
        // written later on the handler thread, so null is returned.
        bundle.putParcelable("values", new ContentValues(values));
        msg.setData(bundle);
        handler.sendMessage(msg);
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("UPLOAD".equals(method)) {
            // Forces an upload of both kinds and skips the two-hour check.
            sendUploadMessage(0, true);
        } else if ("SET_UID".equals(method)) {
            Message msg = handler.obtainMessage(3);
            msg.obj = arg;
            handler.sendMessage(msg);
        }
        return null;
    }

    private void sendUploadMessage(int type, boolean immediate) {
        // Type 0 uploads both kinds, 1 uploads only counter records and 2 uploads only sessions.
        handler.obtainMessage(1, immediate ? 1 : 0, type).sendToTarget();
    }

    /**
     * 删除超期的记录
     */
    final void deleteExpiredRecords() {
        // Five days is 432,000,000 ms, which still fits in an int before it is widened to long.
        long expiredTime = 5 * 24 * 60 * 60 * 1000;

        String[] whereArgs = new String[]{String.valueOf(System.currentTimeMillis() - expiredTime)};
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deleting a session row fires the event_delete_on_session_delete trigger, which drops the
        // session's events as well; a session whose e_time is still NULL matches no comparison and
        // is kept.
        db.delete(tableName(2), "e_time <= ?", whereArgs);
        db.delete(tableName(1), "time <= ?", whereArgs);
    }

    private void saveXuaHash() {
        // Runs only until a non-empty device id is found; while the id is empty, the hash stays 0
        // and the next call tries again.
        if (xuaHash == 0) {
            xua = IdentityManager.getDeviceId(context);
            if (!TextUtils.isEmpty(xua)) {
                xuaHash = xua.hashCode();
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("hash", xuaHash);
                    cv.put("xua", xua);
                    // replace overwrites any existing row that has the same hash primary key.
                    db.replace("xua", null, cv);

                    cv.clear();
                    cv.put("xua", xuaHash);
                    // Existing counter rows get the current hash in the same transaction as the
                    // xua row.
                    db.update(tableName(1), cv, "xua = NULL OR xua = 0", null);

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * 记录打点数据
     *
     * @param path   打点类型路径
     * @param values 内容
     */
    private void recordEntry(String path, ContentValues values) {
        saveXuaHash();

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        long now = System.currentTimeMillis();
        // Wall-clock time in ms; it overwrites any time the caller sent.
        values.put("time", now);

        long id;
        String table = null;

        if ("statistics".equals(path)) {
            table = tableName(1);
            values.put("xua", xuaHash);
        } else if ("statisticsEvent".equals(path)) {
            // A new session starts on the first event or after more than 600,000 ms (10 minutes)
            // without an event. Its id is the start time in seconds, so now = 1,000,000 ms gives
            // sid 1,000.
            if (sessionId == 0 || SystemClock.elapsedRealtime() - lastEventTime > 60 * 10 * 1000) {
                sessionId = (int) (now / 1000);
                ContentValues cv = new ContentValues(2);
                cv.put("sid", sessionId);
                cv.put("s_time", now);
                db.insert(tableName(2), null, cv);

                // Queues an immediate session upload; loadSessions leaves out the current sid, so
                // only earlier sessions are sent.
                sendUploadMessage(2, true);
            }
            lastEventTime = SystemClock.elapsedRealtime();
            values.put("sid", sessionId);
            // The insert trigger on statistics_event copies each event's time into the e_time of
            // its session.
            table = "statistics_event";
        }
        // An unknown path inserts nothing, although the device id has already been loaded.
        if (table != null) {
            id = db.insert(table, null, values);
            // Every tenth counter row by rowid (ids 10, 20 and so on) triggers an immediate
            // counter upload; a failed insert returns -1, which does not match.
            if ("statistics".equals(path) && (id % 10 == 0)) {
                sendUploadMessage(1, true);
            }
        }
    }

    private void tryUpload(boolean immediate, int type) {
        // Nothing is sent without a network connection and nothing is recorded, so the next
        // trigger tries again.
        if (!DeviceUtils.isNetworkConnected(context)) {
            return;
        }

        if (!immediate && !isUploadDue(type)) {
            return;
        }

        // Without guid bytes nothing is uploaded; the same bytes go with both kinds of upload.
        byte[] guidBytes = IdentityManager.getGuidBytes(context);
        if (guidBytes == null) {
            return;
        }

        String uid = loadConfig("uid");
        if (type == 1) {
            uploadStatistics(uid, guidBytes);
        } else if (type == 2) {
            uploadSessions(uid, guidBytes);
        } else if (type == 0) {
            uploadStatistics(uid, guidBytes);
            uploadSessions(uid, guidBytes);
        }
    }

    private void uploadStatistics(String uid, byte[] data) {
        // Rows are uploaded one device hash at a time; a hash that has no rows left and differs
        // from the current id is removed from the xua table.
        StatRecord[] xuaRecords = loadXuaEntries();
        if (xuaRecords == null || xuaRecords.length <= 0) {
            return;
        }

        boolean r = true;
        for (int i = 0; i < xuaRecords.length; i++) {
            StatRecord xuaEntry = xuaRecords[i];
            StatisticsRecord[] records = loadStatisticsRecords(xuaEntry.code);
            if (records != null && records.length > 0) {
                // The non-short-circuit & still sends every group, but once one upload fails r
                // stays false: later groups keep their rows and the upload time is not saved, so
                // the next try sends them again.
                r = r & uploader.uploadStatistics(xuaEntry, uid, data, records);
                if (r) {
                    deleteRecords(1, xuaEntry.code);
                }
            }
            if ((records == null || records.length == 0) && xua != null && !TextUtils.equals(xua, xuaEntry.value)) {
                deleteXua(xuaEntry.code);
            }
        }

        // r is also true when no hash had any rows, so the time is saved after an empty pass.
        if (r) {
            saveUploadTime(1);
        }
    }

    private void uploadSessions(String uid, byte[] data) {
        saveXuaHash();
        // Returns without saving an upload time when there are no earlier sessions.
        MetricRecord[] sessions = loadSessions();
        if (sessions == null) {
            return;
        }

        if (uploader.uploadEventStream(xua, uid, data, sessions)) {
            // Deleting the sessions also deletes their events through the trigger.
            deleteSessions(sessions);
            saveUploadTime(2);
        }
    }

    private boolean isUploadDue(int type) {
        long latestTime = 0;
        String time;
        if (type == 1) {
            time = loadConfig("latest_upload_time");
        } else {
            time = loadConfig("latest_upload_time_session");
        }
        try {
            latestTime = Long.parseLong(time);
        } catch (Exception e) {
            // 没有有效的上传时间时按从未上传处理
        }
        // Two hours is 7,200,000 ms, and abs treats a clock set back the same as one set forward.
        // A missing or bad stored value leaves latestTime at 0, so the first upload is always due.
        return Math.abs(System.currentTimeMillis() - latestTime) >= 2 * 60 * 60 * 1000L;
    }

    private void saveUploadTime(int type) {
        if (type == 1) {
            saveConfig("latest_upload_time", String.valueOf(System.currentTimeMillis()));
        } else {
            saveConfig("latest_upload_time_session", String.valueOf(System.currentTimeMillis()));
        }
    }

    private StatRecord[] loadXuaEntries() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(false, "xua", xuaColumns, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = 0;
                // The array is sized from getCount, so the loop fills every slot; an empty table
                // gives null, not an empty array.
                StatRecord[] entries = new StatRecord[cursor.getCount()];
                while (true) {
                    entries[count++] = new StatRecord(cursor.getInt(0), cursor.getString(1));
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                return entries;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void deleteXua(int hashValue) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("xua", "hash = ?", new String[]{String.valueOf(hashValue)});
    }

    private StatisticsRecord[] loadStatisticsRecords(int xuaHash) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        StringBuilder sql = new StringBuilder();
        // Returns one row for each bid, key and name: value holds the sum of the value column, and
        // count holds the number of rows merged.
        sql.append("SELECT bid, key, type, name, SUM(value) AS value, COUNT(*) AS count ");
        sql.append("FROM statistics ");
        sql.append("WHERE xua = ? ");
        sql.append("GROUP BY bid, key, name");

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(xuaHash)});
            if (cursor != null && cursor.moveToFirst()) {
                int count = 0;
                StatisticsRecord[] records = new StatisticsRecord[cursor.getCount()];
                while (true) {
                    StatisticsRecord record = new StatisticsRecord(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getFloat(4), cursor.getInt(5));
                    records[count++] = record;
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                return records;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private MetricRecord[] loadSessions() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor sessionCursor = null;
        try {
            sessionCursor = db.rawQuery("SELECT sid,s_time,e_time "
                    + " FROM statistics_session WHERE sid !=?", new String[]{String.valueOf(sessionId)});
            if (sessionCursor != null && sessionCursor.moveToFirst()) {
                int count = 0;
                MetricRecord[] sessions = new MetricRecord[sessionCursor.getCount()];
                do {
                    MetricRecord session = new MetricRecord();
                    //sid
                    session.start = sessionCursor.getInt(0);
                    //开始时间
                    session.end = sessionCursor.getLong(1) / 1000;
                    //结束时间
                    session.count = sessionCursor.getLong(2) / 1000;
                    // Events are read with the same open database, using the sid stored in start;
                    // times are converted from ms to seconds by integer division, so 1,234,567
                    // becomes 1,234.
                    session.items = loadEvents(db, session.start);
                    sessions[count++] = session;
                } while (sessionCursor.moveToNext());
                return sessions;
            }
        } finally {
            if (sessionCursor != null) {
                sessionCursor.close();
            }
        }
        return null;
    }

    private LogEntry[] loadEvents(SQLiteDatabase db, long sessionId) {
        Cursor cursor = null;
        LogEntry[] entries = null;
        try {
            cursor = db.rawQuery("SELECT  type, key, value, time" +
                    " FROM statistics_event WHERE sid=?", new String[]{String.valueOf(sessionId)});
            // If an error happens partway through, entries keeps the rows read so far with null
            // slots after them; when there are no rows, the result is null.
            if (cursor != null && cursor.moveToFirst()) {
                int count = 0;
                entries = new LogEntry[cursor.getCount()];
                do {
                    LogEntry entry = new LogEntry();
                    //类型
                    entry.type = cursor.getInt(0);
                    //名字
                    entry.name = cursor.getString(1);
                    //值
                    entry.value = cursor.getString(2);
                    //时间
                    entry.timestamp = cursor.getLong(3) / 1000;
                    entries[count++] = entry;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // 读取出错时返回已读取的部分
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entries;
    }

    private void deleteSessions(MetricRecord[] sessions) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (MetricRecord session : sessions) {
            // Each delete is tried on its own, so one failure does not stop the rest.
            try {
                db.delete(tableName(2), "sid=?", new String[]{String.valueOf(session.start)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据xua键值信息删掉对应表中缓存的内容
     */
    private void deleteRecords(int type, int xuaHash) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // This class only calls it with type 1, which removes all counter rows of one device hash.
        db.delete(tableName(type), "xua = ? ", new String[]{String.valueOf(xuaHash)});
    }

    private void saveConfig(String key, String value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // replace keeps a single row for each key.
        db.replace("config", null, values);
    }

    private String loadConfig(String key) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Returns null when no row exists for the key.
            cursor = db.query(false, "config", new String[]{"value"}, "key = ?", new String[]{key}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private String tableName(int type) {
        // Any other type, including 0 and 1, maps to the counter table.
        if (type == 2) {
            return "statistics_session";
        }
        return "statistics";
    }

    static class StatisticsDbHelper extends SQLiteOpenHelper {

        public StatisticsDbHelper(Context context) {
            // Schema version 3: a new install runs onCreate, and an older database runs the
            // onUpgrade steps.
            super(context, "velrodor_taf_statistics.db", null, 3);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS statistics (id INTEGER PRIMARY KEY AUTOINCREMENT,bid TEXT,key TEXT,type INTEGER,name TEXT,value REAL,time INTEGER,xua INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS xua (hash INTEGER PRIMARY KEY,xua TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS config (key TEXT PRIMARY KEY,value TEXT)");
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The steps are cumulative: a version 1 database first gets statistics_stay, then the
            // version 3 step drops it and creates the session and event tables.
            if (oldVersion < 2) {
                db.execSQL("CREATE TABLE IF NOT EXISTS statistics_stay (id INTEGER PRIMARY KEY AUTOINCREMENT,path TEXT,startTime INTEGER,stayTime INTEGER,sessionId INTEGER,time INTEGER,xua INTEGER)");
            }
            if (oldVersion < 3) {
                db.execSQL("DROP TABLE IF EXISTS statistics_stay");
                createTables(db);
            }
        }

        private void createTables(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS  statistics_session (id INTEGER PRIMARY KEY AUTOINCREMENT,sid INTEGER,s_time INTEGER,e_time INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS  statistics_event (id INTEGER PRIMARY KEY AUTOINCREMENT,sid INTEGER,type INTEGER,key TEXT,value TEXT,time INTEGER)");
            // Keeps each session's e_time equal to the time of its newest inserted event.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS session_time_update_on_event_insert AFTER INSERT ON statistics_event BEGIN UPDATE statistics_session SET e_time=new.time WHERE statistics_session.sid=new.sid; END");
            db.execSQL("CREATE TRIGGER IF NOT EXISTS event_delete_on_session_delete AFTER DELETE ON statistics_session BEGIN DELETE FROM statistics_event  WHERE sid=old.sid; END");
        }

        /**
         * The empty override stops SQLiteOpenHelper's default downgrade exception, so the existing
         * schema is used as it is.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
