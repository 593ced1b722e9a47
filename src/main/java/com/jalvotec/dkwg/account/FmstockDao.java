/*
 * Stores basic stock records (code, type, name and pinyin forms) and answers lookups on them.
 * Saves are keyed by stock code: a matching row gets its localId copied so the update rewrites it,
 * and otherwise a row is inserted. saveFmstocks does this for a whole list inside one
 * SQLiteDatabase transaction and inserts new rows with raw ContentValues. Other methods give fuzzy
 * code and name searches, code-to-name or name-to-code maps filtered by type or suspension, and
 * deletes; most of them open the DatabaseManager and close it in finally.
 */
package com.jalvotec.dkwg.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.jalvotec.dkwg.entity.stock.Fmstock;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>功能描述</b>：保存股票基本数据的DAO<br>
 */
@Deprecated
public class FmstockDao extends BaseDao {

	private Context context;

	public FmstockDao(Context context) {
		this.context = context;
	}

	/**
	 * <b>功能：</b> 保存单个股票的基本信息<br>
	 * <b>方法名：</b> saveFmstock<br>
	 * <b>参数：</b> @param fmstock 单个股票的基本信息<br>
	 * <b>返回值：</b> true 或 false<br>
	 */
	public boolean saveFmstock(Fmstock fmstock) {
		DatabaseManager.getInstance(context).open();
		int result = -1;
		try {
			Dao<Fmstock, Integer> fmstockDao = DatabaseManager.getInstance(context)
					.getHelper().getFmstockDao();
			List<Fmstock> list = fmstockDao.queryBuilder().where()
					.eq("code", fmstock.getCode()).query();
			// Matching is by code; copying the stored localId makes the update rewrite that row
			// instead of adding a second row for the same code.
			if (null != list && !list.isEmpty()) {
				fmstock.setLocalId(list.get(0).getLocalId());
				result = fmstockDao.update(fmstock);
			} else {
				result = fmstockDao.create(fmstock);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return result > 0 ? true : false;
	}

	/**
	 * <b>功能：</b> 保存所有的股票的基本信息<br>
	 * <b>方法名：</b> saveFmstocks<br>
	 * <b>参数：</b> @param fmstocks关注基本面的所有股票数据<br>
	 */
	public void saveFmstocks(List<Fmstock> fmstocks) {
		DatabaseManager.getInstance(context).open();
		SQLiteDatabase db = null;
		try {
			db = DatabaseManager.getInstance(context).getHelper()
					.getWritableDb();
			// The whole list runs in one transaction on the writable database; endTransaction in
			// finally commits only if setTransactionSuccessful was reached.
			db.beginTransaction();

			Dao<Fmstock, Integer> fmstockDao = DatabaseManager.getInstance(context)
					.getHelper().getFmstockDao();
			// Each stock needs its own code lookup, so a list of N stocks issues N queries.
			for (Fmstock fmstock : fmstocks) {
				List<Fmstock> list = fmstockDao.queryBuilder().where()
						.eq("code", fmstock.getCode()).query();
				if (null != list && !list.isEmpty()) {
					fmstock.setLocalId(list.get(0).getLocalId());
					fmstockDao.update(fmstock);
				} else {
					// New rows are inserted with the raw database API, and only these five columns
					// are written; any other column of a new row is left to its table default.
					ContentValues value = new ContentValues();
					value.put("code", fmstock.getCode());
					value.put("type", fmstock.getType());
					value.put("name", fmstock.getName());
					value.put("namePinyin", fmstock.getNamePinyin());
					value.put("namePinyinShort", fmstock.getNamePinyinShort());
					// SQLiteDatabase.insert returns -1 on failure rather than throwing, so a
					// failed insert does not stop the loop or roll back the transaction.
					db.insert("fmstock", null, value);
				}
			}

			db.setTransactionSuccessful();

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// db is null only if getWritableDb threw, in which case no transaction was begun.
			if (db != null)
				db.endTransaction();
			DatabaseManager.getInstance(context).close();
		}
	}

	/**
	 * <b>功能：</b> 获取所有股票的第一个股票<br>
	 * <b>方法名：</b> getFirstFmstock<br>
	 * <b>参数：</b> @return 第一个股票的对象<br>
	 */
	public Fmstock getFirstFmstock() {
		DatabaseManager.getInstance(context).open();
		try {
			Dao<Fmstock, Integer> fns = DatabaseManager.getInstance(context)
					.getHelper().getFmstockDao();
			QueryBuilder<Fmstock, Integer> builder = fns.queryBuilder();
			// queryForFirst returns null on an empty table; with no ordering, first means
			// whichever row the database returns first.
			return builder.queryForFirst();

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return null;
	}

	/**
	 * <b>功能：</b> 获取完整的股票代码<br>
	 * <b>方法名：</b> getFullCode<br>
	 * <b>参数：</b> @param code 不完整的股票代码<br>
	 * <b>返回值：</b> 完整的股票代码<br>
	 */
	public String getFullCode(String code) {
		DatabaseManager.getInstance(context).open();
		try {
			Dao<Fmstock, Integer> dao = DatabaseManager.getInstance(context)
					.getHelper().getFmstockDao();
			// LIKE with wildcards on both sides matches any code that contains the input; for
			// example, "123" would match both "ab123" and "1234", and the first returned row wins.
			List<Fmstock> list = dao.queryBuilder().where()
					.like("code", "%" + code + "%").query();
			if (null != list && list.size() > 0) {
				return list.get(0).getCode();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}

		// With no match or a query error, the input gets an "sz" prefix: "123" becomes "sz123".
		return "sz" + code;
	}

	/**
	 * <b>功能：</b> 根据不完整的信息模糊查询股票基本信息<br>
	 * <b>方法名：</b> searchFmstocks<br>
	 * <b>参数：</b> @param keyword 待查询的信息<br>
	 * <b>返回值：</b> @return fmstock 符合条件的Fmstock对象集合<br>
	 */
	public List<Fmstock> searchFmstocks(String keyword) {
		DatabaseManager.getInstance(context).open();
		// A null keyword closes the manager that was just opened and returns null.
		if (keyword == null) {
			DatabaseManager.getInstance(context).close();
			return null;
		}
		// The keyword is lowercased before it is wrapped in wildcards, so "ABC" searches for
		// "%abc%".
		keyword = keyword.toLowerCase();
		try {
			Dao<Fmstock, Integer> fns = DatabaseManager.getInstance(context)
					.getHelper().getFmstockDao();
			// A row matches if its code, name or namePinyinShort contains the keyword.
			Where<Fmstock, Integer> where = fns.queryBuilder().where();
			where.like("code", "%" + keyword + "%");
			where.or().like("name", "%" + keyword + "%").or()
					.like("namePinyinShort", "%" + keyword + "%");
			List<Fmstock> fmstock = where.query();
			if (fmstock == null) {
				return null;
			}
			// An empty result is returned as null, the same as a null keyword or an error, so
			// callers must check for null rather than isEmpty.
			if (fmstock.size() <= 0) {
				return null;
			}
			return fmstock;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();

		}
		return null;
	}

	/**
	 * <b>功能：</b> 获取type为0的股票代码和对应的名称<br>
	 * <b>方法名：</b> getCodeToNameOfType<br>
	 * <b>参数：</b> @return 一个键值对集合<br>
	 */
	public Map<String, String> getCodeToNameOfType() {
		// Maps code to name for rows whose type equals the number 0; if a code repeats, the last
		// row wins. On SQLException the map comes back empty, not null.
		Map<String, String> map = new HashMap<String, String>();
		DatabaseManager.getInstance(context).open();
		try {
			Dao<Fmstock, Integer> fmstockDao = DatabaseManager.getInstance(context)
					.getHelper().getFmstockDao();
			List<Fmstock> fmstocks = fmstockDao.queryBuilder().where()
					.eq("type", 0).query();
			for (Fmstock fmstock : fmstocks) {
				map.put(fmstock.getCode(), fmstock.getName());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * <b>功能：</b> 获取所有停牌股票的代码和代码对应的名称<br>
	 * <b>方法名：</b> getSuspendedCodeToName<br>
	 * <b>参数：</b> @return 一个键值对集合<br>
	 */
	public Map<String, String> getSuspendedCodeToName() {
		// The suspension filter compares isSuspend with the string "1", while the type filter
		// above compares with a number.
		Map<String, String> map = new HashMap<String, String>();
		DatabaseManager.getInstance(context).open();
		try {
			Dao<Fmstock, Integer> fmstockDao = DatabaseManager.getInstance(context)
					.getHelper().getFmstockDao();
			List<Fmstock> fmstocks = fmstockDao.queryBuilder().where()
					.eq("isSuspend", "1").query();
			for (Fmstock fmstock : fmstocks) {
				map.put(fmstock.getCode(), fmstock.getName());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * <b>功能：</b> 获取所有股票代码和代码对应的名称<br>
	 * <b>方法名：</b> getCodeToName<br>
	 * <b>参数：</b> @return 一个键值对集合<br>
	 */
	public Map<String, String> getCodeToName() {
		// Maps every stored row's code to its name.
		Map<String, String> map = new HashMap<String, String>();
		DatabaseManager.getInstance(context).open();
		try {
			Dao<Fmstock, Integer> fmstockDao = DatabaseManager.getInstance(context)
					.getHelper().getFmstockDao();
			List<Fmstock> fmstocks = fmstockDao.queryBuilder().query();
			for (Fmstock fmstock : fmstocks) {
				map.put(fmstock.getCode(), fmstock.getName());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * <b>功能：</b>获取所有被停牌股票的名称和名称对应的代码<br>
	 * <b>方法名：</b>getSuspendedNameToCode<br>
	 * <b>参数：</b>@return 一个键值对集合<br>
	 */
	public Map<String, String> getSuspendedNameToCode() {
		// Keys and values are reversed here: name to code. If two suspended stocks share a name,
		// only the last one returned is kept.
		Map<String, String> map = new HashMap<String, String>();
		DatabaseManager.getInstance(context).open();
		try {
			Dao<Fmstock, Integer> fmstockDao = DatabaseManager.getInstance(context)
					.getHelper().getFmstockDao();
			List<Fmstock> fmstocks = fmstockDao.queryBuilder().where()
					.eq("isSuspend", "1").query();
			for (Fmstock fmstock : fmstocks) {
				map.put(fmstock.getName(), fmstock.getCode());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * <b>功能：</b> 删除数据库中的一个股票<br>
	 * <b>方法名：</b> deleteFmstock<br>
	 * <b>参数：</b> @param fmstock 一个股票对象<br>
	 * <b>返回值：</b> 是否删除成功的标识<br>
	 */
	public boolean deleteFmstock(Fmstock fmstock) {
		DatabaseManager.getInstance(context).open();
		int result = -1;
		try {
			Dao<Fmstock, Integer> fmstockDao = DatabaseManager.getInstance(context)
					.getHelper().getFmstockDao();
			List<Fmstock> list = fmstockDao.queryBuilder().where()
					.eq("code", fmstock.getCode()).query();
			// The code lookup only decides whether to try the delete; delete(fmstock) removes the
			// row matching the passed object's id field.
			if (null != list && !list.isEmpty()) {
				result = fmstockDao.delete(fmstock);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return result > 0 ? true : false;

	}

	/**
	 * <b>功能：</b> 删除数据库中的所有股票<br>
	 * <b>方法名：</b> deleteAllFmstocks<br>
	 * <b>返回值：</b> 是否删除成功的标识<br>
	 */
	public boolean deleteAllFmstocks() {
		DatabaseManager.getInstance(context).open();
		int result = -1;
		try {
			Dao<Fmstock, Integer> fmstockDao = DatabaseManager.getInstance(context)
					.getHelper().getFmstockDao();
			// Rows are deleted one at a time and result keeps only the last delete's count, so the
			// return value reflects the last row; an empty table returns false.
			List<Fmstock> list = fmstockDao.queryBuilder().query();
			if (null != list && !list.isEmpty()) {
				for (Fmstock fmstock : list) {
					result = fmstockDao.delete(fmstock);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return result > 0 ? true : false;

	}
}
