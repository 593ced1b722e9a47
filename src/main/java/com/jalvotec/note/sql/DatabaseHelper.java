/*
 * Opens the cacheData.db SQLite file through OrmLite, creates its tables on first open, and
 * migrates older schema versions step by step when the stored version is below 19. The open-helper
 * base class calls onCreate and onUpgrade. onUpgrade calls onCreate again after each migration
 * block, which does no harm because all six create calls skip tables that already exist. The DAO
 * getters build one DAO per entity on first request and cache it in a field, so repeated calls
 * return the same object. close() clears the fields it nulls, so those getters build new DAOs
 * afterwards.
 */
package com.jalvotec.note.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jalvotec.note.activity.WebAppActivity;
import com.jalvotec.note.entity.Bigcast;
import com.jalvotec.note.entity.CommentPraise;
import com.jalvotec.note.entity.FavoriteBigcast;
import com.jalvotec.note.entity.PraiseModel;
import com.jalvotec.note.entity.PushNotificationMsg;
import com.jalvotec.note.entity.RetailCampsCourseModel;
import com.jalvotec.note.entity.SelfStock;
import com.jalvotec.note.entity.Stock;
import com.jalvotec.note.entity.stock.Fmstock;

import java.sql.SQLException;

/**
 * 数据库 需要升级 可以直接修改DATABASE_VERSION，然后加入所要修改的语句
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "cacheData.db";
    /**
     * Raising this number makes the base helper call onUpgrade on devices whose stored version is
     * lower. The migration blocks below test oldVersion, so a new step needs its own if
     * (oldVersion < N) block.
     */
    private static final int DATABASE_VERSION = 19;
    /**
     * Kept for onUpgrade, which needs it to delete the database file and to build the cookie
     * manager.
     */
    private Context context;
    private Dao<Stock, Integer> stockDao = null;

    private Dao<Fmstock, Integer> fmstockDao = null;

    private Dao<PushNotificationMsg, Integer> pushNotificationMsgDao = null;
    private Dao<PraiseModel, Integer> praiseModelDao = null;
    private Dao<SelfStock, Integer> selfStockDao = null;
    private Dao<RetailCampsCourseModel, Integer> retailCampsCourseModelDao = null;
    private Dao<FavoriteBigcast, Integer> favoriteBigcastDao = null;
    private Dao<Bigcast, Integer> bigcastDao = null;
    private Dao<CommentPraise, Integer> commentPraiseDao = null;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            // Creates six tables. The Stock, Fmstock and FavoriteBigcast entities have getters
            // below but no create call here.
            TableUtils.createTableIfNotExists(connectionSource, PushNotificationMsg.class);
            TableUtils.createTableIfNotExists(connectionSource, PraiseModel.class);
            TableUtils.createTableIfNotExists(connectionSource, SelfStock.class);
            TableUtils.createTableIfNotExists(connectionSource, RetailCampsCourseModel.class);
            TableUtils.createTableIfNotExists(connectionSource, Bigcast.class);
            TableUtils.createTableIfNotExists(connectionSource, CommentPraise.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            // Rethrown unchecked because the override cannot declare SQLException, so opening the
            // database fails instead of going on without tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onUpgrade");
            // The blocks run in ascending order and are not exclusive. For example, a device on
            // version 8 drops and recreates the first four tables, then recreates selfstock, skips
            // the ALTER because 8 is below 14, and finally rebuilds selfstock with suspension.
            if (oldVersion < 9) {
                TableUtils.dropTable(connectionSource, Stock.class, true);
                TableUtils.dropTable(connectionSource, Fmstock.class, true);
                TableUtils.dropTable(connectionSource, PushNotificationMsg.class, true);
                TableUtils.dropTable(connectionSource, PraiseModel.class, true);
                onCreate(sqLiteDatabase, connectionSource);
            }
            if (oldVersion < 14) {
                TableUtils.dropTable(connectionSource, SelfStock.class, true);
                onCreate(sqLiteDatabase, connectionSource);
            }
            if (oldVersion < 15) {
                // Adds the type column for databases at version 14 that kept their selfstock
                // table. Existing rows get an empty string.
                String alterSql = "ALTER TABLE `selfstock` " +
                        "ADD COLUMN type TEXT DEFAULT '';";
                // Below 14 the table was just recreated with the type column already in it.
                if (oldVersion >= 14) {
                    getSelfStockDao().executeRaw(alterSql);
                }
                onCreate(sqLiteDatabase, connectionSource);
            }
            // Rebuilds selfstock with the suspension column. The old table is renamed, the new one
            // is created from the entity, rows are copied across with suspension set to 0, and
            // then the renamed copy is dropped. The copy keeps id, so row identities survive.
            if (oldVersion < 18) {
                // 删除product表
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS product;");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS fmstock;");
                sqLiteDatabase.execSQL("ALTER TABLE selfstock RENAME TO _temp_selfstock;");
                // 创建新的表结构, 带 suspension 字段
                TableUtils.createTableIfNotExists(connectionSource, SelfStock.class);
                // The column list must match both the new entity's columns and the old table.
                // index is quoted because it is an SQL keyword.
                String alterSql = "insert into selfstock(stock_name,stock_code,closePrice,create_time,user_id,change,price,'index',suspension,type,id) " +
                        "select stock_name,stock_code,closePrice,create_time,user_id,change,price,`index`,0,type,id from _temp_selfstock;";
                sqLiteDatabase.execSQL(alterSql);
                sqLiteDatabase.execSQL("DROP TABLE _temp_selfstock;");
                onCreate(sqLiteDatabase, connectionSource);
            }
        } catch (Exception e) {
            // Any exception from a migration step leads to deleting the database file through the
            // context and calling onCreate again.
            e.printStackTrace();
            context.deleteDatabase(DATABASE_NAME);
            onCreate(sqLiteDatabase, connectionSource);
        }
        // 清除Cookie
        WebAppActivity.WebAppManager war = new WebAppActivity.WebAppManager(context);
        war.clearCookies();
    }


    /**
     * Builds the DAO on first use and caches it. If getDao throws SQLException the field stays
     * null, so the next call tries again.
     */
    public Dao<PushNotificationMsg, Integer> getPushNotificationMsgDao() throws SQLException {
        if (pushNotificationMsgDao == null) {
            pushNotificationMsgDao = getDao(PushNotificationMsg.class);
        }
        return pushNotificationMsgDao;
    }

    public Dao<CommentPraise, Integer> getCommentPraiseDao() throws SQLException {
        if (commentPraiseDao == null) {
            commentPraiseDao = getDao(CommentPraise.class);
        }
        return commentPraiseDao;
    }

    public Dao<PraiseModel, Integer> getPraiseModelDao() throws SQLException {
        if (praiseModelDao == null) {
            praiseModelDao = getDao(PraiseModel.class);
        }
        return praiseModelDao;
    }


    /**
     * Also used inside onUpgrade for the raw ALTER statement, so it is called while the upgrade is
     * in progress.
     */
    public Dao<SelfStock, Integer> getSelfStockDao() throws SQLException {
        if (selfStockDao == null) {
            selfStockDao = getDao(SelfStock.class);
        }
        return selfStockDao;
    }

    public Dao<Bigcast, Integer> getBigcastDao() throws SQLException {
        if (bigcastDao == null) {
            bigcastDao = getDao(Bigcast.class);
        }
        return bigcastDao;
    }

    public Dao<RetailCampsCourseModel, Integer> getRetailCampsCourseModelDao() throws SQLException {
        if (retailCampsCourseModelDao == null) {
            retailCampsCourseModelDao = getDao(RetailCampsCourseModel.class);
        }
        return retailCampsCourseModelDao;
    }

    public Dao<Stock, Integer> getStockDao() throws SQLException {
        if (stockDao == null) {
            stockDao = getDao(Stock.class);
        }
        return stockDao;
    }

    public Dao<Fmstock, Integer> getFmstockDao() throws SQLException {
        if (fmstockDao == null) {
            fmstockDao = getDao(Fmstock.class);
        }
        return fmstockDao;
    }

    public Dao<FavoriteBigcast, Integer> getFavoriteBigcastDao() throws SQLException {
        if (favoriteBigcastDao == null) {
            favoriteBigcastDao = getDao(FavoriteBigcast.class);
        }
        return favoriteBigcastDao;
    }


    @Override
    public void close() {
        // Closes the underlying connection first, then forgets these cached DAOs so the getters
        // rebuild them if the helper is used again.
        super.close();
        stockDao = null;
        fmstockDao = null;

        pushNotificationMsgDao = null;
        praiseModelDao = null;
        selfStockDao = null;
        favoriteBigcastDao = null;
    }


    /**
     * Exposes the base helper's writable database to callers that need raw SQLiteDatabase access
     * instead of a DAO.
     */
    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }

}
