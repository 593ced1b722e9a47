/*
 * Tracks the praise state of each id in PraiseModel rows. savePraiseModel updates or inserts by
 * the "id" column. getPraiseState reads has_praise and, on first lookup, inserts a row set to
 * false. setPraised rewrites an existing row to true. Each method opens the DatabaseManager
 * singleton and closes it in finally.
 */
package com.jalvotec.dkwg.account;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.jalvotec.dkwg.entity.PraiseModel;

import java.sql.SQLException;
import java.util.List;

/**
 * <b>功能描述</b>：对PraiseModel进行操作的DAO<br>
 */
public class PraiseModelDao extends BaseDao {
	private Context context;

	public PraiseModelDao(Context context) {
		this.context = context;
	}

	/**
	 * <b>功能：</b> 保存发布的点赞数据<br>
	 * <b>方法名：</b> savePraiseModel<br>
	 * <b>参数：</b> @param praiseModel<br>
	 */
	public boolean savePraiseModel(PraiseModel praiseModel) {
		DatabaseManager.getInstance(context).open();
		int result = -1;
		try {
			Dao<PraiseModel, Integer> praiseModelDao = DatabaseManager
					.getInstance(context).getHelper().getPraiseModelDao();
			praiseModelDao.queryBuilder().query();
			List<PraiseModel> list = praiseModelDao.queryBuilder().where()
					.eq("id", praiseModel.getId()).query();
			if (list != null && !list.isEmpty()) {
				// Copying the stored localId makes update target the existing row for this id.
				praiseModel.setLocalId(list.get(0).getLocalId());
				result = praiseModelDao.update(praiseModel);
			} else {
				result = praiseModelDao.create(praiseModel);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return result > 0 ? true : false;
	}

	public boolean getPraiseState(int id) {
		DatabaseManager.getInstance(context).open();
		try {
			Dao<PraiseModel, Integer> praiseModelDao = DatabaseManager
					.getInstance(context).getHelper().getPraiseModelDao();
			List<PraiseModel> list = praiseModelDao.queryBuilder().where()
					.eq("id", id).query();

			// The first lookup for an id inserts a not-praised row, which gives setPraised a row
			// to update later.
			if (list == null || list.isEmpty()) {

				PraiseModel praiseModel = new PraiseModel();
				praiseModel.setId(id);
				praiseModel.setHas_praise(false);
				praiseModelDao.create(praiseModel);
				return false;
			}
			return list.get(0).isHas_praise();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return false;
	}

	public boolean setPraised(int id) {
		DatabaseManager.getInstance(context).open();
		try {
			Dao<PraiseModel, Integer> praiseModelDao = DatabaseManager
					.getInstance(context).getHelper().getPraiseModelDao();
			List<PraiseModel> list = praiseModelDao.queryBuilder().where()
					.eq("id", id).query();

			// With no stored row for the id nothing is written, so getPraiseState must have run
			// for this id first.
			if (list != null && !list.isEmpty()) {
				// A fresh object carries only localId, id and has_praise; the update writes its
				// other fields with their new-object values.
				PraiseModel praiseModel = new PraiseModel();
				praiseModel.setLocalId(list.get(0).getLocalId());
				praiseModel.setHas_praise(true);
				praiseModel.setId(id);
				praiseModelDao.update(praiseModel);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		// Returns false on every path, so the result does not show whether a row was changed.
		return false;
	}

}
