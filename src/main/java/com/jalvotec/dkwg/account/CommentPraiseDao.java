/*
 * Keeps one CommentPraise row per comment id. saveCommentPraise looks up the "id" column and
 * updates a match or inserts a new row. isPraised reads hasPraise from the first match. Both open
 * the DatabaseManager singleton and close it in finally.
 */
package com.jalvotec.dkwg.account;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.jalvotec.dkwg.entity.CommentPraise;

import java.sql.SQLException;
import java.util.List;

/**
 * <b>功能描述</b>：对CommentPraise进行操作的DAO<br>
 */
public class CommentPraiseDao extends BaseDao {
	private Context context;

	public CommentPraiseDao(Context context) {
		this.context = context;
	}

	/**
	 * <b>功能：</b> 保存评论是否点赞的数据<br>
	 * <b>方法名：</b> saveCommentPraise<br>
	 * <b>参数：</b> @param commentPraise<br>
	 */
	public boolean saveCommentPraise(CommentPraise commentPraise) {
		DatabaseManager.getInstance(context).open();
		int result = -1;
		try {
			Dao<CommentPraise, Integer> commentPraiseDao = DatabaseManager
					.getInstance(context).getHelper().getCommentPraiseDao();
			List<CommentPraise> works = commentPraiseDao.queryBuilder()
					.where().eq("id", commentPraise.id).query();
			if (null != works && !works.isEmpty()) {
				// Copying the stored localId makes update rewrite the existing row rather than one
				// chosen by the object's own localId.
				commentPraise.localId = works.get(0).localId;
				result = commentPraiseDao.update(commentPraise); // 已存在，则更新
			} else {
				result = commentPraiseDao.create(commentPraise); // 不存在则，则插入
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		// result stays -1 when an SQLException is caught, so a failure returns false; a success
		// returns the changed-row count, which is above zero.
		return result > 0 ? true : false;
	}

	public boolean isPraised(String id) {
		DatabaseManager.getInstance(context).open();
		try {
			Dao<CommentPraise, Integer> commentPraiseDao = DatabaseManager
					.getInstance(context).getHelper().getCommentPraiseDao();
			List<CommentPraise> works = commentPraiseDao.queryBuilder()
					.where().eq("id", id).query();

			// No stored row counts as not praised; a query failure also falls through to false.
			if (works.size() == 0) {
				return false;
			}
			return works.get(0).hasPraise;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return false;
	}
}
