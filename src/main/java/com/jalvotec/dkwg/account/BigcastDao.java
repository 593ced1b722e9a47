/*
 * Reads and writes Bigcast rows through an ORMLite DAO taken from the DatabaseManager singleton;
 * each method opens the manager first and closes it in a finally block. addBigCasts and
 * resetNoticedFlags switch a read-write connection to manual commit so that a whole batch of
 * creates and updates commits or rolls back together. Both of them load the current rows with
 * getAllBigCasts inside the batch, which does its own nested open and close. addBigCasts merges
 * incoming records with stored ones using Bigcast.equals and keeps the stored localId, so a match
 * becomes an update rather than a new row.
 */
package com.jalvotec.dkwg.account;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.util.AppLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BigcastDao extends BaseDao {

	private static final String TAG = "BigCastDao";
	private Context context;

	public BigcastDao(Context context) {
		this.context = context;
	}

	/******************* 数据存入数据库 ****************************/
	/**
	 * <b>功能：</b>存入BigCast<br>
	 * <b>方法名：</b>addBigCasts<br>
	 * <b>参数：</b>@param datas<br>
	 */
	public void addBigCasts(List<Bigcast> datas) {
		// Null or empty input returns before the manager is opened, so no open/close pair takes
		// place.
		if (datas == null || datas.isEmpty()) {
			AppLog.debug(TAG, "addBigCast with a empty list");
			return;
		}

		DatabaseManager.getInstance(context).open();
		ConnectionSource connectionSource = null;
		DatabaseConnection connection = null;

		try {
			Dao<Bigcast, Integer> bigcastDao = DatabaseManager.getInstance(context).getHelper().getBigcastDao();

			connectionSource = bigcastDao.getConnectionSource();
			connection = connectionSource.getReadWriteConnection();

			// With auto-commit off, every create and update below is held until commit, and one
			// SQLException rolls back all of them.
			connection.setAutoCommit(false);

			// Example: stored [A with localId 1], incoming [A2, B] where A2 equals A; A2 gets
			// localId 1 and is updated, and B is created.
			List<Bigcast> localBigCasts = getAllBigCasts();
			if (localBigCasts.isEmpty()) {
				for (Bigcast bigcast : datas) {
					bigcastDao.create(bigcast);
				}
			} else {
				Bigcast localBigcast = null;
				for (Bigcast bigcast : datas) {
					if (localBigCasts.contains(bigcast)) { // contains使用Bigcast的equals方法比较
						// 保留本地记录的localId
						localBigcast = localBigCasts.get(localBigCasts.indexOf(bigcast));
						bigcast.localId = localBigcast.localId;
						bigcastDao.update(bigcast);
					} else {
						bigcastDao.create(bigcast);
					}
				}

			}

			connection.commit(null);

		} catch (SQLException e) {
			// The failure is only printed and the batch rolled back; the method still returns
			// normally, so callers cannot tell that nothing was saved.
			e.printStackTrace();
			if (connection != null) {
				try {
					connection.rollback(null);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		} finally {
			if (connectionSource != null) {
				try {
					if (connection != null) {
						// Auto-commit is turned back on before the connection is released, so
						// later users of the connection source do not inherit manual-commit mode.
						connection.setAutoCommit(true);
					}
					connectionSource.releaseConnection(connection);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			// Balances the open at the start of the method and runs on success and on failure.
			DatabaseManager.getInstance(context).close();
		}
	}

	/**
	 * <b>功能：</b>查询所有BigCast<br>
	 * <b>方法名：</b>getAllBigCasts<br>
	 * <b>返回：</b>所有BigCast，查询失败时为空列表<br>
	 */
	public List<Bigcast> getAllBigCasts() {
		DatabaseManager.getInstance(context).open();
		List<Bigcast> results = new ArrayList<Bigcast>();
		try {
			Dao<Bigcast, Integer> bigcastDao = DatabaseManager.getInstance(context).getHelper().getBigcastDao();
			// If queryForAll throws, addAll never runs, so the catch returns the still-empty list;
			// callers get an empty list and never null.
			results.addAll(bigcastDao.queryForAll());

		} catch (SQLException e) {
			// 查询失败时返回空列表
			return results;
		} finally {
			DatabaseManager.getInstance(context).close();
		}

		return results;
	}

	/**
	 * <b>功能：</b> 重置notice标识<br>
	 * <b>方法名：</b> resetNoticedFlags<br>
	 */
	public void resetNoticedFlags() {
		DatabaseManager.getInstance(context).open();
		ConnectionSource connectionSource = null;
		DatabaseConnection connection = null;

		try {
			Dao<Bigcast, Integer> bigcastDao = DatabaseManager.getInstance(context).getHelper().getBigcastDao();

			connectionSource = bigcastDao.getConnectionSource();
			connection = connectionSource.getReadWriteConnection();

			// Every row gets my_noticed set to "0" inside one transaction; an empty table updates
			// nothing, and the commit still runs.
			connection.setAutoCommit(false);
			List<Bigcast> localBigCasts = getAllBigCasts();
			if (!localBigCasts.isEmpty()) {
				for (Bigcast bigcast : localBigCasts) { // 更新标识
					bigcast.my_noticed = "0";
					bigcastDao.update(bigcast);
				}
			}
			connection.commit(null);
		} catch (SQLException e) {
			e.printStackTrace();
			if (connection != null) {
				try {
					connection.rollback(null);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		} finally {
			if (connectionSource != null) {
				try {
					if (connection != null) {
						connection.setAutoCommit(true);
					}
					connectionSource.releaseConnection(connection);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			DatabaseManager.getInstance(context).close();
		}
	}

}
