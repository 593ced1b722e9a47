/*
 * Keeps a single SQLite-backed store that holds a key/value config table and a search-history list
 * of market entries. Each method opens the database through the helper when it is called. Every
 * exception is caught and printed, so failures come back as false, null or an empty list rather
 * than being thrown. Writes use replace, so a row that clashes with a primary key or unique index
 * takes the place of the old one instead of adding a duplicate. Callers get the shared instance
 * from getInstance.
 */
package com.velrodor.market.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velrodor.base.format.AppContextHolder;
import com.velrodor.market.cache.MarketDbHelper.SearchHistoryColumns;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

/**
 * UPMarket模块本地缓存
 *
 */
public final class MarketCache {

    /**
     * Created once by getInstance and reused for the life of the process.
     */
    private static MarketCache instance;
    private MarketDbHelper helper;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from building two instances. Only the first
     * caller's context is used; later contexts are ignored.
     */
    public static MarketCache getInstance(Context context) {
        if (instance == null) {
            synchronized (MarketCache.class) {
                if (instance == null) {
                    instance = new MarketCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * 保存配置
     *
     * @param key   配置key
     * @param value 配置value
     * @return 是否保存成功
     */
    public boolean putConfig(String key, String value) {
        // The column names match the config table built by MarketDbHelper, where key is the
        // primary key, so replace overwrites any earlier value for the same key.
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The row id returned by replace is not examined, so true only means that no exception
            // was thrown.
            db.replace(MarketDbHelper.TABLE_CONFIG, null, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取配置
     *
     * @param key 配置key
     * @return 配置value
     */
    public String getConfig(String key) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query(false, MarketDbHelper.TABLE_CONFIG,
                    new String[]{"value"},
                    "key=?", new String[]{key},
                    null, null, null, null);
            // Only the first row is read, and the primary key allows at most one match. When the
            // key is absent or a read fails, the method ends at the final return null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 添加搜索历史
     *
     * @param data 历史数据
     * @return 是否添加成功
     */
    public boolean addSearchHistory(UPMarketData data) {
        // A null entry or an empty code returns false without touching the database.
        if (data != null && !TextUtils.isEmpty(data.code)) {
            ContentValues values = new ContentValues();
            values.put(SearchHistoryColumns.COLUMN_SETCODE, data.setCode);
            values.put(SearchHistoryColumns.COLUMN_CODE, data.code);
            values.put(SearchHistoryColumns.COLUMN_NAME, data.name);
            values.put(SearchHistoryColumns.COLUMN_CATEGORY, data.category);
            // A fresh timestamp is stored on every add. When replace hits the unique
            // setcode/code/name index, it swaps the old row for this one, which moves a repeated
            // entry to the front of getSearchHistory's newest-first order.
            values.put(SearchHistoryColumns.COLUMN_MODIFY_TIME, System.currentTimeMillis());
            try {
                SQLiteDatabase db = this.helper.getWritableDatabase();
                // replace returns the new row id, or -1 on error, so only a written row gives
                // true.
                return db.replace(MarketDbHelper.TABLE_SEARCH_HISTORY, null, values) > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

    /**
     * 清除搜索历史
     */
    public void clearSearchHistory() {
        try {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            // A null where clause deletes every history row.
            db.delete(MarketDbHelper.TABLE_SEARCH_HISTORY, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询搜索历史
     *
     * @param limit 限制数量
     * @return 搜索历史
     */
    public List<UPMarketData> getSearchHistory(int limit) {
        List<UPMarketData> list = new ArrayList<>();
        String[] columns = new String[]{
                SearchHistoryColumns.COLUMN_SETCODE,
                SearchHistoryColumns.COLUMN_CODE,
                SearchHistoryColumns.COLUMN_NAME,
                SearchHistoryColumns.COLUMN_CATEGORY
        };
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.helper.getReadableDatabase();
            // The limit becomes the SQL LIMIT, so a limit of 10 returns at most the ten newest
            // entries. SQLite treats a negative limit as no limit.
            cursor = db.query(MarketDbHelper.TABLE_SEARCH_HISTORY, columns, null, null, null, null, SearchHistoryColumns.COLUMN_MODIFY_TIME + " DESC", String.valueOf(limit));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    UPMarketData data = new UPMarketData();
                    // Indexes follow the columns array: 0 setcode, 1 code, 2 name, 3 category.
                    // modify_time is used only for ordering and is not copied into the result.
                    data.setCode = cursor.getInt(0);
                    data.code = cursor.getString(1);
                    data.name = cursor.getString(2);
                    data.category = cursor.getInt(3);
                    list.add(data);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Never null: if a read fails partway, the list holds whatever rows were read before the
        // failure.
        return list;
    }

    /**
     * Private, so instances come only from getInstance. The helper is built from the context
     * returned by AppContextHolder.getAppContext.
     */
    private MarketCache(Context context) {
        this.helper = new MarketDbHelper(AppContextHolder.getAppContext(context));
    }
}
