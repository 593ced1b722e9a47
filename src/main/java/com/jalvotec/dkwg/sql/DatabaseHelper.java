/*
 * Opens the local SQLite cache "cacheData.db" through ORMLite. It creates the entity tables on a
 * fresh install and migrates older schemas on upgrade. It then hands out DAOs that are built
 * lazily and cached per helper. onUpgrade runs a chain of cumulative blocks keyed on the old
 * version, so a device that skips several versions runs every block it qualifies for, in order.
 * Each block ends by calling onCreate, whose createTableIfNotExists calls leave existing tables
 * alone and only fill in missing ones.
 */
package com.jalvotec.dkwg.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.CommentPraise;
import com.jalvotec.dkwg.entity.FavoriteBigcast;
import com.jalvotec.dkwg.entity.PraiseModel;
import com.jalvotec.dkwg.entity.PushNotificationMsg;
import com.jalvotec.dkwg.entity.RetailCampsCourseModel;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.stock.Fmstock;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version; a new
	 * migration must be added as another "oldVersion < N" block.
	 */
	private static final int DB_VERSION = 20;
	private static final String DB_NAME = "cacheData.db";

	/**
	 * Kept so a failed upgrade can delete the database file and so cookies can be cleared after an
	 * upgrade.
	 */
	private Context context;
	/**
	 * DAO fields stay null until their getter is first called; close() resets several of them.
	 */
	private Dao<Stock, Integer> stockDao = null;
	private Dao<Fmstock, Integer> fmstockDao = null;
	private Dao<PushNotificationMsg, Integer> pushNotificationMsgDao;
	private Dao<PraiseModel, Integer> praiseModelDao;
	private Dao<SelfStock, Integer> selfStockDao;
	private Dao<RetailCampsCourseModel, Integer> retailCampsCourseModelDao;
	private Dao<FavoriteBigcast, Integer> favoriteBigcastDao;
	private Dao<Bigcast, Integer> bigcastDao;
	private Dao<CommentPraise, Integer> commentPraiseDao;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Runs when the database file has no tables yet, and is also re-run by every upgrade
		// block; createTableIfNotExists makes repeated calls harmless.
		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate");

			TableUtils.createTableIfNotExists(connectionSource, PushNotificationMsg.class);
			TableUtils.createTableIfNotExists(connectionSource, PraiseModel.class);
			TableUtils.createTableIfNotExists(connectionSource, SelfStock.class);
			TableUtils.createTableIfNotExists(connectionSource, RetailCampsCourseModel.class);
			TableUtils.createTableIfNotExists(connectionSource, Bigcast.class);
			TableUtils.createTableIfNotExists(connectionSource, CommentPraise.class);

		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
			// The override cannot throw SQLException, so it is rethrown unchecked; when onCreate
			// runs inside onUpgrade, the catch there receives it.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade");

			// Example: upgrading from 8 to 20 enters all five blocks in turn. From 16 to 20, only
			// the "< 18" and "< 20" blocks run.
			if (oldVersion < 9) {
				TableUtils.dropTable(connectionSource, Stock.class, true);
				TableUtils.dropTable(connectionSource, Fmstock.class, true);
				TableUtils.dropTable(connectionSource, PushNotificationMsg.class, true);
				TableUtils.dropTable(connectionSource, PraiseModel.class, true);
				onCreate(database, connectionSource);
			}

			if (oldVersion < 14) {
				TableUtils.dropTable(connectionSource, SelfStock.class, true);
				onCreate(database, connectionSource);
			}

			if (oldVersion < 15) {
				// Only a database at exactly version 14 needs the ALTER; for older ones the "< 14"
				// block has just recreated selfstock from the SelfStock class.
				if (oldVersion >= 14) {
					getSelfStockDao().executeRaw("ALTER TABLE `selfstock` ADD COLUMN type TEXT DEFAULT '';");
				}
				onCreate(database, connectionSource);
			}

			if (oldVersion < 18) {
				database.execSQL("DROP TABLE IF EXISTS product;");
				database.execSQL("DROP TABLE IF EXISTS fmstock;");
				// Rebuilds selfstock by rename, create, copy and drop, so existing rows move into
				// the new ORMLite schema with suspension set to 0 for every copied row.
				database.execSQL("ALTER TABLE selfstock RENAME TO _temp_selfstock;");
				TableUtils.createTableIfNotExists(connectionSource, SelfStock.class);
				database.execSQL("insert into selfstock(stock_name,stock_code,closePrice,create_time,user_id,change,price,'index',suspension,type,id) select stock_name,stock_code,closePrice,create_time,user_id,change,price,'index',0,type,id from _temp_selfstock;");
				database.execSQL("DROP TABLE _temp_selfstock;");
				onCreate(database, connectionSource);
			}

			if (oldVersion < 20) {
				// Versions below 20 lose their selfstock rows here; onCreate then makes an empty
				// table from the current SelfStock class.
				TableUtils.dropTable(connectionSource, SelfStock.class, true);
				onCreate(database, connectionSource);
			}
		}catch (Exception e) {
			// Catching Exception also covers the RuntimeException that onCreate throws from inside
			// any block.
			e.printStackTrace();

			//数据库更新失败后，删除数据库，重新建立数据库  使用try  catch数据库，这样就不会导致程序崩溃
			context.deleteDatabase(DB_NAME);
			onCreate(database, connectionSource);
		}

		// Runs after every upgrade, whether the migration succeeded or fell back to recreating the
		// database.
		new WebAppActivity.WebAppManager(context).clearCookies();
	}

	/**
	 * Get the DAO to access the PushNotificationMsg table.
	 * 
	 * @throws SQLException
	 */
	public Dao<PushNotificationMsg, Integer> getPushNotificationMsgDao() throws SQLException {
		// The first call asks OrmLiteSqliteOpenHelper.getDao for the DAO; later calls return the
		// cached instance. The getters below follow the same pattern.
		if (pushNotificationMsgDao == null) {
			pushNotificationMsgDao = getDao(PushNotificationMsg.class);
		}
		return pushNotificationMsgDao;
	}

	/**
	 * Get the DAO to access the CommentPraise table.
	 *
	 * @throws SQLException
	 */
	public Dao<CommentPraise, Integer> getCommentPraiseDao() throws SQLException {
		if (commentPraiseDao == null) {
			commentPraiseDao = getDao(CommentPraise.class);
		}
		return commentPraiseDao;
	}

	/**
	 * Get the DAO to access the PraiseModel table.
	 * 
	 * @throws SQLException
	 */
	public Dao<PraiseModel, Integer> getPraiseModelDao() throws SQLException {
		if (praiseModelDao == null) {
			praiseModelDao = getDao(PraiseModel.class);
		}
		return praiseModelDao;
	}

	/**
	 * Get the DAO to access the SelfStock table.
	 *
	 * @throws SQLException
	 */
	public Dao<SelfStock, Integer> getSelfStockDao() throws SQLException {
		if (selfStockDao == null) {
			selfStockDao = getDao(SelfStock.class);
		}
		return selfStockDao;
	}

	/**
	 * Get the DAO to access the Bigcast table.
	 *
	 * @throws SQLException
	 */
	public Dao<Bigcast, Integer> getBigcastDao() throws SQLException {
		if (bigcastDao == null) {
			bigcastDao = getDao(Bigcast.class);
		}
		return bigcastDao;
	}

	/**
	 * Get the DAO to access the RetailCampsCourseModel table.
	 *
	 * @throws SQLException
	 */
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

	/**
	 * Get the DAO to access the FavoriteBigcast table.
	 *
	 * @throws SQLException
	 */
	public Dao<FavoriteBigcast, Integer> getFavoriteBigcastDao() throws SQLException {
		if (favoriteBigcastDao == null) {
			favoriteBigcastDao = getDao(FavoriteBigcast.class);
		}
		return favoriteBigcastDao;
	}

	@Override
	public void close() {
		super.close();
		
		// After a field is reset here, the next getter call for it builds a new DAO.
		stockDao = null;
		fmstockDao = null;
		pushNotificationMsgDao = null;
		praiseModelDao = null;
		selfStockDao = null;
		favoriteBigcastDao = null;
	}

	/**
	 * Gives callers the raw SQLiteDatabase for SQL outside ORMLite; opening it can run onCreate or
	 * onUpgrade first.
	 */
	public SQLiteDatabase getWritableDb() {
		return getWritableDatabase();
	}
}
