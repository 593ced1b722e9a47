/*
 * Saves a FavoriteBigcast inside the DatabaseManager open/close pair: it inserts when no row
 * matches and updates otherwise, and returns true when a row changed.
 */
package com.jalvotec.dkwg.account;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.jalvotec.dkwg.entity.FavoriteBigcast;

import java.sql.SQLException;
import java.util.List;

public class FavoriteBigcastDao extends BaseDao {

	private Context context;

	public FavoriteBigcastDao(Context context) {
		this.context = context;
	}

	/**
	 * <b>功能：</b>存入收藏的Bigcast<br>
	 * <b>方法名：</b>saveFavoriteBigcast<br>
	 * <b>参数：</b>传递FavoriteBigcast对象<br>
	 * <b>返回：</b>存入的结果（true或者false）<br>
	 */
	public boolean saveFavoriteBigcast(FavoriteBigcast favoriteBigcast) {
		DatabaseManager.getInstance(context).open();
		int result = -1;
		try {
			Dao<FavoriteBigcast, Integer> favoriteBigcastDao = DatabaseManager
					.getInstance(context).getHelper().getFavoriteBigcastDao();
			List<FavoriteBigcast> list = favoriteBigcastDao.queryBuilder()
					.where().eq("id", favoriteBigcast.getUserid()).query();
			if (list == null || list.isEmpty()) {
				result = favoriteBigcastDao.create(favoriteBigcast);
			} else {
				result = favoriteBigcastDao.update(favoriteBigcast);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		// result stays -1 if an SQLException was caught, so failure returns false.
		return result > 0 ? true : false;
	}
}
