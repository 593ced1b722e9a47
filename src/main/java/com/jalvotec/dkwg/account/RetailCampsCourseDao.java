/*
 * Reads and writes RetailCampsCourseModel rows through the shared DatabaseHelper's DAO, keyed by
 * the bookid and id columns. Every method opens the DatabaseManager before touching the helper and
 * closes it in finally, so each call is its own open/close pair and nothing spans calls.
 * SQLExceptions are printed and turned into a fallback return value rather than thrown: false, -1,
 * null or, in courseExists, true.
 */
package com.jalvotec.dkwg.account;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.jalvotec.dkwg.entity.RetailCampsCourseModel;

import java.sql.SQLException;
import java.util.List;

public class RetailCampsCourseDao extends BaseDao {

    // 已存在则更新，否则新增；仅在更新成功时返回 true
    public static boolean saveOrUpdateCourse(Context context, RetailCampsCourseModel course) {
        DatabaseManager.getInstance(context).open();
        int i = -1;
        try {
            Dao<RetailCampsCourseModel, Integer> dao = DatabaseManager.getInstance(context).getHelper().getRetailCampsCourseModelDao();
            RetailCampsCourseModel exits = dao.queryBuilder().where().eq("bookid", course.bookid).and().eq("id", course.id).queryForFirst();
            if (exits != null) {
                // The incoming course takes the stored row's localId so that update() writes over
                // that stored record.
                course.localId = exits.localId;
                i = dao.update(course);
            } else {
                dao.create(course);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }

        return i > 0;
    }

    /**
     * Deletes rows one id at a time and returns the summed delete counts: 0 for an empty table, -1
     * after an SQLException.
     */
    public static int deleteAllCourses(Context context) {
        DatabaseManager.getInstance(context).open();
        try {
            Dao<RetailCampsCourseModel, Integer> dao = DatabaseManager.getInstance(context).getHelper().getRetailCampsCourseModelDao();
            List<RetailCampsCourseModel> courses = dao.queryForAll();
            DeleteBuilder<RetailCampsCourseModel, Integer> deleteBuilder = dao.deleteBuilder();
            int n = 0;
            for (RetailCampsCourseModel c : courses) {
                deleteBuilder.where().eq("id", c.id);
                n += deleteBuilder.delete();
            }
            return n;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }

        return -1;
    }

    public static List<RetailCampsCourseModel> getTypedCourses(Context context, String bookId) {
        DatabaseManager.getInstance(context).open();
        try {
            Dao<RetailCampsCourseModel, Integer> dao = DatabaseManager.getInstance(context).getHelper().getRetailCampsCourseModelDao();
            // Returns only the book's rows whose type column equals the string "2"; null after an
            // SQLException.
            return dao.queryBuilder().where().eq("bookid", bookId).and().eq("type", "2").query();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }

        return null;
    }

    public static List<RetailCampsCourseModel> getCoursesByBook(Context context, String bookId) {
        DatabaseManager.getInstance(context).open();
        try {
            Dao<RetailCampsCourseModel, Integer> dao = DatabaseManager.getInstance(context).getHelper().getRetailCampsCourseModelDao();
            // Returns all of the book's rows; null after an SQLException, so callers must check
            // for null as well as for an empty list.
            return dao.queryBuilder().where().eq("bookid", bookId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }

        return null;
    }

    public static boolean courseExists(Context context, String bookId, String id) {
        DatabaseManager.getInstance(context).open();
        try {
            Dao<RetailCampsCourseModel, Integer> dao = DatabaseManager.getInstance(context).getHelper().getRetailCampsCourseModelDao();
            List<RetailCampsCourseModel> models = dao.queryBuilder().where().eq("bookid", bookId).and()
                    .eq("id", id).query();
            if (models != null && models.size() != 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed query is reported as the course existing (true), not as absent.
            return true;
        } finally {
            DatabaseManager.getInstance(context).close();
        }

        return false;
    }

    /**
     * Returns the count from the last delete in the loop, not a total, e.g. three courses each
     * deleting one row give 1; with no rows for the book it stays -1.
     */
    public static int deleteCoursesByBook(Context context, String bookId) {
        int i = -1;
        DatabaseManager.getInstance(context).open();
        try {
            Dao<RetailCampsCourseModel, Integer> dao = DatabaseManager.getInstance(context).getHelper().getRetailCampsCourseModelDao();
            List<RetailCampsCourseModel> list = dao.queryBuilder().where().eq("bookid", bookId).query();
            DeleteBuilder<RetailCampsCourseModel, Integer> deleteBuilder = dao.deleteBuilder();
            for (RetailCampsCourseModel c : list) {
                deleteBuilder.where().eq("bookid", bookId).and().eq("id", c.id);
                i = deleteBuilder.delete();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        } finally {
            DatabaseManager.getInstance(context).close();
        }

        return i;
    }
}
