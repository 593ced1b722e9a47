/*
 * Caches market SDK data in SQLite through one MarketDatabaseHelper: key/value config rows, server
 * address lists split by an is_test flag, and hsgt rows grouped by a type number and looked up by
 * setcode and code. A lazily created singleton owns the helper, and every method opens its
 * connection through it. The replace methods delete one group of rows and insert the new list in a
 * single transaction, so the stored group changes as a whole or not at all. A null or empty list
 * leaves the stored rows untouched. Exceptions thrown inside the try blocks are printed and
 * swallowed, so callers get defaults instead: null, an empty list, 0 or false.
 */
package com.velrodor.sdk.market.internal.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velrodor.base.format.AppContextHolder;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.internal.model.ServerAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存数据库类
 */
public final class MarketDatabase {

    /**
     * 删除配置项
     *
     * @param key 配置项的键值
     */
    public void deleteConfig(String key) {
        try {
            // The key is bound as an argument. Deleting a key that is not stored removes zero
            // rows. A failure is only printed, so the caller cannot tell it happened.
            mHelper.getWritableDatabase().delete("config", "key=?", new String[]{ key });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存配置项
     *
     * @param key   配置项的键值
     * @param value 配置项的值
     * @return <code>true</code> 保存成功，<code>false</code> 保存失败
     */
    public boolean saveConfig(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        try {
            // replace issues INSERT OR REPLACE, so a row that conflicts on a unique column is
            // swapped for the new one instead of failing.
            mHelper.getWritableDatabase().replace("config", null, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取配置表中键值为{@code key}的值
     * 
     * @param key 配置项key
     * @return 对应key存放的数据，如果找不到，返回null
     */
    public String getConfig(String key) {
        String value = null;
        Cursor cursor = null;
        try {
            // Only the first returned row is read. If several rows matched, the rest are ignored.
            cursor = mHelper.getReadableDatabase().query(false, "config", new String[]{ "value" }, "key=?", new String[]{ key }, null, null, null, null);
            // An empty result makes moveToFirst return false, so value stays null, which is the
            // same result as a query error.
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on both the success path and the error path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * 更新服务器地址的失败次数
     *
     * @param address 服务器地址
     */
    public void updateAddressFailedCount(ServerAddress address) {
        // A null address is ignored, and nothing is written.
        if (address == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("failed_count", address.failedCount);
        // The row is found by ip, port and servant_name, the same three fields
        // ServerAddress.equals compares. is_test is not part of the match, so a matching row in
        // the test set and one in the live set both get the new failed_count.
        String whereClause = "ip=? AND port=" + address.port + " AND servant_name=?";
        String[] whereArgs = new String[]{ address.ip, address.servantName };
        try {
            mHelper.getWritableDatabase().update("address", values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every address row of one set. It runs only on the db and inside the transaction that
     * replaceAddresses opened, so the delete commits or rolls back together with the inserts.
     */
    private void deleteAddresses(SQLiteDatabase db, boolean isTest) {
        String whereClause = "is_test=" + (isTest ? 1 : 0);
        try {
            db.delete("address", whereClause, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean replaceAddresses(List<ServerAddress> addresses, boolean isTest) {
        // A null or empty list returns true and keeps the old rows. It is not treated as a request
        // to clear the set.
        if (addresses == null || addresses.isEmpty()) {
            return true;
        }

        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.beginTransaction();
            try {
            deleteAddresses(db, isTest);

            for (ServerAddress address : addresses) {
                // Entries with a null or empty ip are skipped. For example, a list of 3 with one
                // blank ip stores 2 rows and still returns true.
                if (TextUtils.isEmpty(address.ip)) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("ip", address.ip);
                values.put("port", address.port);
                values.put("servant_name", address.servantName);
                values.put("display_name", address.displayName);
                values.put("is_l2", address.isL2 ? 1 : 0);
                // The set flag comes from the isTest parameter, not from the address, so the whole
                // list lands in one set.
                values.put("is_test", isTest ? 1 : 0);
                values.put("failed_count", address.failedCount);
                db.insert("address", null, values);
            }
            // If anything throws before this line, the transaction is not marked successful and
            // endTransaction rolls back the delete as well. The outer catch then returns false,
            // and the old list survives.
            db.setTransactionSuccessful();
            } finally {
                // endTransaction runs on success and on failure, so the transaction never stays
                // open on this connection.
                db.endTransaction();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取对应类型的数据地址列表
     *
     * @param isTest 是否是测试地址
     * @return 服务器地址列表
     */
    public List<ServerAddress> loadAddresses(boolean isTest) {
        // The list is returned even after an error, so it can be empty or hold the rows read
        // before the failure.
        List<ServerAddress> addresses = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The column order fixes the indices 0 to 5 read below.
            String[] columns = new String[]{ "ip", "port", "servant_name", "display_name", "is_l2", "failed_count" };
            String selection = "is_test=" + (isTest ? 1 : 0);
            cursor = mHelper.getReadableDatabase().query("address", columns, selection, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ServerAddress address = new ServerAddress();
                    address.ip = cursor.getString(0);
                    address.port = cursor.getInt(1);
                    address.servantName = cursor.getString(2);
                    address.displayName = cursor.getString(3);
                    // is_l2 is written as 1 or 0. Any nonzero value reads back as true.
                    address.isL2 = (cursor.getInt(4) != 0);
                    address.failedCount = cursor.getInt(5);
                    addresses.add(address);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return addresses;
    }

    /**
     * Deletes every hsgt row of one type. Like deleteAddresses, it runs inside the caller's
     * transaction.
     */
    private void deleteHsgtByType(SQLiteDatabase db, int type) {
        String where = "type=" + type;
        try {
            db.delete("hsgt", where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same delete-then-insert transaction as replaceAddresses. Items with an empty
     * code are skipped, and every stored row gets the type parameter, not a value from the item.
     */
    public boolean replaceHsgt(int type, List<UPMarketData> items) {
        if (items == null || items.isEmpty()) {
            return true;
        }

        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.beginTransaction();
            try {
            deleteHsgtByType(db, type);

            for (UPMarketData item : items) {
                if (TextUtils.isEmpty(item.code)) {
                    continue;
                }
                ContentValues values = new ContentValues();
                // setcode is the column that getHsgtType matches against its marketType argument.
                values.put("setcode", item.setCode);
                values.put("code", item.code);
                values.put("name", item.name);
                values.put("type", type);
                db.insert("hsgt", null, values);
            }

            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the type of the first row with this setcode and code. It returns 0 when no row
     * matches or the query throws, so 0 also means "not found".
     */
    public int getHsgtType(int marketType, String code) {
        int type = 0;

        SQLiteDatabase db = mHelper.getReadableDatabase();
        String where = "setcode=" + marketType + " AND code=?";
        String[] whereArgs = new String[]{ code };
        Cursor cursor = null;
        try {
            cursor = db.query(false, "hsgt", new String[]{ "type" }, where, whereArgs, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                type = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return type;
    }

    /**
     * Created once in the constructor and shared by every method for its connections.
     */
    private MarketDatabaseHelper mHelper;
    private static MarketDatabase sInstance;

    private MarketDatabase(Context cxt) {
        mHelper = new MarketDatabaseHelper(AppContextHolder.getAppContext(cxt));
    }

    /**
     * Only the first call's Context is used. Later calls return the existing instance whatever cxt
     * they pass.
     */
    public static MarketDatabase getInstance(Context cxt) {
        if (sInstance == null) {
            synchronized (MarketDatabase.class) {
                if (sInstance == null) {
                    sInstance = new MarketDatabase(cxt);
                }
            }
        }
        return sInstance;
    }
}
