/*
 * Keeps the security-code database for the app as a process-wide singleton. The constructor
 * prepares the database file before any helper opens it. It deletes the file once, guarded by a
 * flag kept in MarketDatabase, then restores it from the zipped asset if missing, and only then
 * creates CodeDatabaseHelper. Writes go through saveCodeEntities, which routes each entry to a
 * replace or a delete inside one transaction and computes a ranking weight and pinyin initials on
 * the way. Reads go through queryCodeEntities, which maps a fixed column list back into CodeEntity
 * objects. CodeDatabaseErrorHandler shares the context field and calls copyDatabaseFromAssets
 * again after corruption.
 */
package com.velrodor.sdk.market.internal.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velrodor.base.format.AppContextHolder;
import com.velrodor.sdk.market.internal.convert.StringHelper;
import com.velrodor.sdk.market.internal.model.CodeEntity;
import com.velrodor.taf.logger.BuglyHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

/**
 * 证券数据缓存
 */
public final class MarketCodeCache {
    private static MarketCodeCache instance;

    /**
     * A field initializer runs before the constructor body, so the handler gets this while context
     * is still null; it reads context only when corruption is reported, after construction.
     */
    private final DatabaseErrorHandler errorHandler = new CodeDatabaseErrorHandler(this);
    Context context;
    private CodeDatabaseHelper helper;

    /**
     * The order matters: deleting before copying lets the bundled file replace an old one, and
     * copying before creating the helper means the helper opens, and if needed upgrades, the
     * bundled file instead of creating an empty schema.
     */
    private MarketCodeCache(Context context) {
        this.context = AppContextHolder.getApplicationContext(context);
        rebuildIfNeeded();
        copyDatabaseFromAssets(this.context);
        helper = new CodeDatabaseHelper(this.context, errorHandler);
    }

    public static MarketCodeCache getInstance(Context context) {
        // Double-checked locking: only the first caller's context is used, and later calls ignore
        // their argument.
        if (instance == null) {
            synchronized (MarketCodeCache.class) {
                if (instance == null) {
                    instance = new MarketCodeCache(context);
                }
            }
        }
        return instance;
    }

    private void rebuildIfNeeded() {
        // A null flag means the one-time rebuild has not run yet; once "1" is saved, later
        // launches keep the existing file.
        if (MarketDatabase.getInstance(context).getConfig("REBUILD_DB_V1") == null) {
            File dbFile = context.getDatabasePath("up_sdk_market_code.db");
            try {
                if (dbFile.exists()) {
                    dbFile.delete();
                }
            } catch (Exception ignored) {
            }
            MarketDatabase.getInstance(context).saveConfig("REBUILD_DB_V1", "1");
        }
    }

    void copyDatabaseFromAssets(Context context) {
        FileOutputStream outputStream = null;
        ZipInputStream inputStream = null;
        File outputFile = context.getDatabasePath("up_sdk_market_code.db");
        // An existing file is never overwritten, so the copy only happens on first install, after
        // the rebuild deletion, or after corruption recovery.
        if (!outputFile.exists()) {
            try {
                inputStream = new ZipInputStream(context.getAssets().open("up_market_dat.zip"));
                // Only the first zip entry is extracted; an archive with no entries writes no file
                // at all.
                if (inputStream.getNextEntry() != null) {
                    outputStream = new FileOutputStream(outputFile);
                    byte[] buffer = new byte[4096];
                    while (true) {
                        // Copies in 4096-byte chunks until read returns -1 at the end of the
                        // entry.
                        int length = inputStream.read(buffer);
                        if (length == -1) {
                            break;
                        } else {
                            outputStream.write(buffer, 0, length);
                        }
                    }
                    outputStream.flush();
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                // Errors are only logged, so the helper may later create an empty database from
                // onCreate when no file was written.
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                throw th;
            }
        }
    }

    public boolean putConfig(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", value);
        try {
            // replace() overwrites the row with the same primary key, so saving an existing key
            // updates its value.
            helper.getWritableDatabase().replace("config", null, cv);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the stored value, or null when the key is absent or the query fails.
     */
    public String getConfig(String key) {
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(false, "config", new String[]{"value"}, "key=?", new String[]{key}, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                String result = cursor.getString(0);
                if (cursor != null) {
                    cursor.close();
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return null;
    }

    /**
     * Maps one entity onto a code_entity row; replace() swaps out any row with the same setcode,
     * code and used_name_id.
     */
    private void saveCodeEntity(SQLiteDatabase db, CodeEntity item) {
        ContentValues values = new ContentValues();
        values.put("setcode", item.setCode);
        values.put("code", item.code);
        values.put("normalized_code", item.normalizedCode);
        values.put("name", item.name);
        values.put("normalized_name", item.normalizedName);
        values.put("pinyin", item.pinyin);
        values.put("category", item.category);
        values.put("unit", item.unit);
        values.put("precise", item.precise);
        values.put("status", item.status);
        // The weight is computed here rather than taken from the entity, so queries can sort by
        // it.
        values.put("weight", computeWeight(item));
        values.put("used_name_id", item.usedNameId);
        values.put("orig_category", item.origCategory);
        String pinyin = item.pinyin;
        // With no pinyin the two derived columns are left unset, and because replace() rewrites
        // the whole row they end up null.
        if (!TextUtils.isEmpty(pinyin)) {
            values.put("simple_pinyin", toInitials(pinyin));
            values.put("normalized_pinyin", StringHelper.normalize(pinyin));
        }
        db.replace("code_entity", null, values);
    }

    private void deleteCodeEntity(SQLiteDatabase db, CodeEntity item) {
        // Matches on setcode and code only, so every used_name_id variant of that code is removed.
        db.delete("code_entity", "setcode=" + item.setCode + " AND code=?", new String[]{item.code});
    }

    /**
     * Applies all entries in one transaction. Null or empty input counts as success, and entries
     * without a code are skipped. If an error is thrown, the transaction is rolled back.
     */
    public boolean saveCodeEntities(List<CodeEntity> codes) {
        if (codes == null || codes.isEmpty()) {
            return true;
        }

        boolean result = true;
        try {
            // Any exception inside the loop skips setTransactionSuccessful, so endTransaction
            // rolls back every change made in this batch and the method returns false.
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (CodeEntity item : codes) {
                    if (TextUtils.isEmpty(item.code)) {
                        continue;
                    }
                    // status 103 marks an entry to be removed
                    if (item.status == 103) {
                        deleteCodeEntity(db, item);
                    } else {
                        saveCodeEntity(db, item);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            BuglyHelper.reportException(e);
            result = false;
        }
        return result;
    }

    /**
     * The two deletes are not in a transaction, and errors are ignored, so a failure can leave
     * config cleared while code_entity rows remain.
     */
    public void clearAll() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("config", null, null);
            db.delete("code_entity", null, null);
        } catch (Exception ignored) {

        }
    }

    /**
     * sql and params form the WHERE clause, and order and limit go straight into the query. The
     * rows are mapped by the position of each column in the projection, so a column added there
     * needs a matching index below. unit, weight and the derived pinyin columns are not read back.
     * On an error the rows read so far are still returned.
     */
    public List<CodeEntity> queryCodeEntities(String sql, String[] params, String order, int limit) {
        List<CodeEntity> result = new ArrayList<>();
        String[] CODE_ITEM_PROJECTION = new String[]{"setcode", "code", "normalized_code", "name", "normalized_name", "pinyin", "category", "precise", "status", "used_name_id", "orig_category"};
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query("code_entity", CODE_ITEM_PROJECTION, sql, params, null, null, order, String.valueOf(limit));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CodeEntity item = new CodeEntity();
                    item.setCode = cursor.getInt(0);
                    item.code = cursor.getString(1);
                    item.normalizedCode = cursor.getString(2);
                    item.name = cursor.getString(3);
                    item.normalizedName = cursor.getString(4);
                    item.pinyin = cursor.getString(5);
                    item.category = cursor.getInt(6);
                    item.precise = cursor.getInt(7);
                    item.status = cursor.getInt(8);
                    item.usedNameId = cursor.getInt(9);
                    item.origCategory = cursor.getInt(10);
                    result.add(item);
                } while (cursor.moveToNext());
                if (cursor != null) {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return result;
    }

    public List<CodeEntity> queryByCode(int setcode, String code) {
        String condition = "code=? AND used_name_id=0";
        // A negative setcode drops the market filter. For example, setcode 1 with code "600000"
        // gives "setcode=1 AND code=? AND used_name_id=0", with the code bound as a parameter.
        if (setcode >= 0) {
            condition = "setcode=" + setcode + " AND " + condition;
        }
        // Returns at most one row, with no order given.
        return queryCodeEntities(condition, new String[]{code}, null, 1);
    }

    /**
     * Ranks an entry by a category or market base value minus the length of its normalized name,
     * so shorter names rank higher within the same tier. For example, category 1 with a
     * 4-character name gives 2000 - 4 = 1996. The checks run in order and the first match wins:
     * setCode 8 is tested after categories 1, 3, 5, 6, 7, 8, 11 and 12, so a setCode 8 entry in
     * category 2 gets 1500 and not 1400.
     */
    private int computeWeight(CodeEntity item) {
        int nameLen = item.normalizedName != null ? item.normalizedName.length() : 0;
        if (item.category == 1 || item.category == 3) {
            return 2000 - nameLen;
        }
        if (item.category == 6 || item.category == 7 || item.category == 8) {
            return 1900 - nameLen;
        }
        if (item.category == 5) {
            // In category 5, setCode 0 or 1 gets 1800; any other market gets 1200.
            if (item.setCode == 0 || item.setCode == 1) {
                return 1800 - nameLen;
            }
            return 1200 - nameLen;
        }
        if (item.category == 11) {
            return 1700 - nameLen;
        }
        if (item.category == 12) {
            return 1600 - nameLen;
        }
        if (item.setCode == 8) {
            return 1500 - nameLen;
        }
        if (item.category == 2 || item.category == 4) {
            return 1400 - nameLen;
        }
        if (item.category == 17) {
            return 1300 - nameLen;
        }
        if (item.category == 13) {
            return 1100 - nameLen;
        }
        if (item.category == 14) {
            return 1000 - nameLen;
        }
        if (item.category == 9) {
            return 900 - nameLen;
        }
        if (item.category == 16) {
            return 800 - nameLen;
        }
        return 100 - nameLen;
    }

    /**
     * Builds initials for each "☆"-separated reading and keeps the separator between them. Empty
     * readings are dropped, so no separator is doubled. Each reading contributes the first
     * character of each piece that StringHelper.split returns for a space delimiter. For example,
     * if "ping an" splits into "ping" and "an", that reading contributes "pa".
     */
    private String toInitials(String pinyin) {
        StringBuilder sb = new StringBuilder();
        for (String part : pinyin.split("☆")) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append("☆");
                }
                for (String w : StringHelper.split(part, " ")) {
                    sb.append(w.charAt(0));
                }
            }
        }

        return sb.toString();
    }
}
