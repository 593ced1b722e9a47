/*
 * Records push-notification messages with an action, a type and a read flag, and answers read and
 * unread questions about them. Lookups by "action" or "id" use the first matching row.
 * markReadByAction, isActionRead and markReadById create a missing record already marked read, so
 * even the isActionRead query can write. Unread counts per type come from rows with read false,
 * and markAllReadByType flips a whole type at once. Each method opens the DatabaseManager
 * singleton and closes it in finally.
 */
package com.jalvotec.dkwg.account;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.jalvotec.dkwg.entity.PushNotificationMsg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述</b>：对PushNotificationMsg进行操作的DAO<br>
 */
public class PushNotificationMsgDao extends BaseDao {

	private Context context;

	public PushNotificationMsgDao(Context context) {
		this.context = context;
	}

	/**
	 * <b>功能：</b> 保存pushnotificationmsg对象<br>
	 * <b>方法名：</b> savePushMsg<br>
	 * <b>参数：</b> @param pushNotificationMsg 被保存的Msg对象<br>
	 * <b>返回值：</b> true 或 false<br>
	 */
	public boolean savePushMsg(PushNotificationMsg pushNotificationMsg) {
		DatabaseManager.getInstance(context).open();
		int result = -1;
		try {
			Dao<PushNotificationMsg, Integer> msgDao = DatabaseManager
					.getInstance(context).getHelper().getPushNotificationMsgDao();
			// The lookup is by localId; when a row is found, the passed object is written back as
			// it is.
			List<PushNotificationMsg> list = msgDao.queryBuilder().where()
					.eq("localId", pushNotificationMsg.localId).query();

			if (list != null && !list.isEmpty()) {
				result = msgDao.update(pushNotificationMsg);
			} else {
				result = msgDao.create(pushNotificationMsg);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return result > 0 ? true : false;
	}

	/**
	 * 增加未读消息数目
	 * 
	 * @param action （推送所带的action）
	 */
	public void addUnreadMsg(String action, int type) {
		// Inserts a new unread row on every call, even for an action already stored; for example,
		// two calls with type 2 add 2 to countUnreadByType(2).
		DatabaseManager.getInstance(context).open();
		try {
			Dao<PushNotificationMsg, Integer> msgDao = DatabaseManager
					.getInstance(context).getHelper().getPushNotificationMsgDao();
			PushNotificationMsg msg = new PushNotificationMsg();
			msg.action = action;
			msg.read = false;
			msg.type = type;
			msgDao.create(msg);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
	}

	/**
	 * 增加已读消息数目
	 * 
	 * @param action
	 *            type
	 */
	public void addReadMsg(String action, int type) {
		// The row is inserted as read, so it never adds to countUnreadByType.
		DatabaseManager.getInstance(context).open();
		try {
			Dao<PushNotificationMsg, Integer> msgDao = DatabaseManager
					.getInstance(context).getHelper().getPushNotificationMsgDao();
			PushNotificationMsg msg = new PushNotificationMsg();
			msg.action = action;
			msg.read = true;
			msg.type = type;
			msgDao.create(msg);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
	}

	/**
	 * <b>功能：</b>设置某消息已读（用action进行查询）<br>
	 * <b>方法名：</b> markReadByAction<br>
	 * <b>参数：</b> @param action 推送所带的action <br>
	 * <b>返回：</b> 是否成功标识<br>
	 */
	public boolean markReadByAction(String action, int type) {
		DatabaseManager.getInstance(context).open();
		try {
			Dao<PushNotificationMsg, Integer> msgDao = DatabaseManager
					.getInstance(context).getHelper().getPushNotificationMsgDao();
			// Only the action is matched; type is used only when a new row has to be created, and
			// later rows with the same action are left untouched.
			List<PushNotificationMsg> list = msgDao.queryBuilder().where()
					.eq("action", action).query();

			if (list != null && !list.isEmpty()) {
				PushNotificationMsg msg = list.get(0);
				msg.read = true;
				msgDao.update(msg);
				// Always true here, because read was just set on the same object.
				return list.get(0).read;
			} else { // 不存在则新建记录
				// A missing action is stored as already read, so it will not appear in the unread
				// counts.
				PushNotificationMsg msg = new PushNotificationMsg();
				msg.action = action;
				msg.read = true;
				msg.type = type;
				msgDao.create(msg);
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return false;
	}

	/**
	 * <b>功能：</b>获取某条消息是否已读
	 * <b>方法名：</b> isActionRead
	 * <b>参数：</b> @param action 推送所带的action <br>
	 * <b>返回：</b> 是否已读<br>
	 */
	public boolean isActionRead(String action, int type) {
		DatabaseManager.getInstance(context).open();
		try {
			Dao<PushNotificationMsg, Integer> msgDao = DatabaseManager
					.getInstance(context).getHelper().getPushNotificationMsgDao();
			List<PushNotificationMsg> list = msgDao.queryBuilder().where()
					.eq("action", action).query();

			// A missing action creates a read row and reports true, so this query writes to the
			// table.
			if (list != null && !list.isEmpty()) {
				return list.get(0).read;
			} else { // 不存在则新建记录
				PushNotificationMsg msg = new PushNotificationMsg();
				msg.action = action;
				msg.read = true;
				msg.type = type;
				msgDao.create(msg);
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return false;
	}

	/**
	 * <b>功能：</b>设置某消息已读 <br>
	 * <b>方法名： </b> markReadById
	 * <b>参数：</b> @param id 消息的id <br>
	 */
	public boolean markReadById(String id) {
		DatabaseManager.getInstance(context).open();
		try {
			Dao<PushNotificationMsg, Integer> msgDao = DatabaseManager
					.getInstance(context).getHelper().getPushNotificationMsgDao();
			List<PushNotificationMsg> list = msgDao.queryBuilder().where()
					.eq("id", id).query();

			if (list != null && !list.isEmpty()) {
				PushNotificationMsg msg = list.get(0);
				msg.read = true;
				msgDao.update(msg);
			} else {
				// 不存在则新建记录
				PushNotificationMsg msg = new PushNotificationMsg();
				// On a miss, the id string is stored in the action field and type keeps its
				// new-object value.
				msg.action = id;
				msg.read = true;
				msgDao.create(msg);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		// Returns false on every path, whether or not a row was changed.
		return false;
	}

	/**
	 * <b>功能：</b>计算某种未读消息的条数<br>
	 * <b>方法名：</b>countUnreadByType<br>
	 * <b>参数：</b>@param type 类型<br>
	 */
	public int countUnreadByType(int type) {
		DatabaseManager.getInstance(context).open();
		try {
			Dao<PushNotificationMsg, Integer> msgDao = DatabaseManager
					.getInstance(context).getHelper().getPushNotificationMsgDao();
			List<PushNotificationMsg> results = msgDao.queryBuilder().where()
					.eq("type", type).and().eq("read", false).query();
			if (results == null) {
				return 0;
			}
			return results.size();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return 0;
	}

	/**
	 * <b>功能：</b>将某一推送类型下的所有消息，置为已读<br>
	 * <b>方法名：</b>markAllReadByType<br>
	 * <b>参数：</b>@param type 推送消息类型 <br>
	 */
	public int markAllReadByType(int type) {
		DatabaseManager.getInstance(context).open();
		try {
			Dao<PushNotificationMsg, Integer> msgDao = DatabaseManager
					.getInstance(context).getHelper().getPushNotificationMsgDao();
			UpdateBuilder<PushNotificationMsg, Integer> builder = msgDao
					.updateBuilder();
			// Matches every row of the type whether it is read or not; update returns the number
			// of rows changed, and -1 is returned on error.
			builder.where().eq("type", type);
			builder.updateColumnValue("read", true);
			return builder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return -1;
	}

	/**
	 * 删除所有消息
	 */
	public int deleteAllMsgs() {
		DatabaseManager.getInstance(context).open();
		try {
			Dao<PushNotificationMsg, Integer> msgDao = DatabaseManager
					.getInstance(context).getHelper().getPushNotificationMsgDao();
			// Collects the id of every stored message so one IN clause covers them all; with an
			// empty table no where clause is set and delete returns 0.
			List<PushNotificationMsg> msgs = msgDao.queryForAll();
			DeleteBuilder<PushNotificationMsg, Integer> deleteBuilder = msgDao
					.deleteBuilder();
			List<Object> ids = new ArrayList<Object>();
			for (PushNotificationMsg msg : msgs) {
				ids.add(msg.id);
			}
			if (!ids.isEmpty()) {
				// where()每次调用都会新建条件，所以一次传入全部id
				deleteBuilder.where().in("id", ids);
			}
			return deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance(context).close();
		}
		return -1;
	}
}
