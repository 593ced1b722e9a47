/*
 * Keeps a news cache in SQLite through NewsDbHelper, with a table of read news IDs and a table of
 * news rows keyed by list type and banner flag. A single shared instance owns one HandlerThread.
 * Its public methods post task Runnables to that thread, so the tasks run one at a time in the
 * order they were posted. Each task calls a package-private synchronous method here, and callbacks
 * are invoked on that worker thread, not on the caller's thread. clearAll runs directly on the
 * calling thread instead.
 */
package com.velrodor.sdk.news.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.velrodor.sdk.model.Dataset;
import com.velrodor.sdk.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Sqlite数据库操作类。
 */
public final class NewsDatabase {
    /**
     * Created lazily by getInstance and shared by all callers along with its worker thread.
     */
    private static NewsDatabase sInstance;

    private final NewsDbHelper dbHelper;
    /**
     * Bound to the looper of the thread started in the constructor; every posted task runs
     * serially there.
     */
    private final Handler handler;

    /**
     * 获取数据库实例
     *
     * @param context 上下文
     * @return 数据库实例
     */
    public static NewsDatabase getInstance(Context context) {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // racing threads from both creating one. Only the first caller's context is ever used.
        if (sInstance == null) {
            synchronized (NewsDatabase.class) {
                if (sInstance == null) {
                    sInstance = new NewsDatabase(context);
                }
            }
        }
        return sInstance;
    }

    private NewsDatabase(Context context) {
        // The application context keeps the singleton from holding a shorter-lived context; the
        // given context is used if it returns null.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }

        HandlerThread thread = new HandlerThread("News_db_thread");
        // The thread is started before getLooper is called, which waits until the looper is ready.
        thread.start();
        handler = new Handler(thread.getLooper());
        dbHelper = new NewsDbHelper(appContext);
    }

    /**
     * 通知数据库已读信息
     *
     * @param str ID
     */
    public void markNewsRead(String str) {
        // is_read has no unique constraint on news_id, so marking the same ID twice stores two
        // rows.
        handler.post(new MarkReadTask(this, str));
    }

    /**
     * 通知数据库获取已读数据列表
     *
     * @param callback 已读数据列表回调
     */
    public void loadReadIds(NewsIdsCallback callback) {
        // The callback receives the list on the worker thread; the list is empty if the query
        // fails.
        handler.post(new LoadIdsTask(this, callback));
    }

    /**
     * 通知数据库清理某一type数据。
     *
     * @param type 类型
     */
    public void clearNewsType(int type) {
        // Removes rows of this list type for both banner and non-banner lists.
        handler.post(new ClearTypeTask(this, type));
    }

    /**
     * 通知数据库保存资讯
     *
     * @param type   类型
     * @param news   新闻数据列表
     * @param common 是否为横幅数据
     */
    public void saveNews(int type, List<NewsItem> news, boolean common) {
        // The list reference is kept until the task runs, so changes the caller makes before then
        // are what get saved.
        handler.post(new SaveNewsTask(this, type, news, common));
    }

    /**
     * 通知数据库查询资讯
     *
     * @param type     类型
     * @param callback 数据回调
     */
    public void queryNews(int type, NewsQueryCallback callback) {
        // The callback runs on the worker thread and gets an empty Dataset when there are no rows
        // or the query fails.
        handler.post(new QueryNewsTask(this, callback, type));
    }

    /**
     * 清理所有数据库数据
     */
    public void clearAll() {
        // Not queued on the handler, so this is not ordered against tasks still pending; errors
        // are printed and swallowed.
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("is_read", null, null);
            db.delete("news", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理特定类型数据
     *
     * @param type 类型
     */
    void deleteNewsByType(int type) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("news", "list_type=?", new String[]{String.valueOf(type)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从数据库插入已读ID
     *
     * @param str ID
     */
    boolean insertReadId(String str) {
        // A null or empty ID returns false without touching the database; an exception also
        // returns false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("news_id", str);

            db.insert("is_read", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 仅保留最近的500条已读记录
    private void trimReadIds() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // With AUTOINCREMENT the newest rows have the highest _id; e.g. 650 rows with ids 1 to
            // 650 lose ids 1 to 150.
            String sql = "_id NOT IN (SELECT _id from " + "is_read" + " ORDER BY _id DESC LIMIT 500)";
            db.delete("is_read", sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从数据库查询已读信息ID
     *
     * @return 已读信息ID列表
     */
    final List<String> queryReadIds() {
        Cursor cursor = null;
        List<String> ids = new ArrayList<>();

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // There is no ORDER BY, so IDs come back in whatever order SQLite returns them.
            cursor = db.query("is_read", new String[]{"news_id"}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

            // Trimming starts only at 600 rows, so the table grows from 500 to 600 between trims;
            // the list already built still holds every row read before the trim.
            int count = cursor.getCount();
            if (count >= 600) {
                trimReadIds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * 新闻数据插入数据库
     *
     * @param type   类型
     * @param news   资讯列表
     * @param common 是否为横幅数据
     */
    final boolean replaceNews(int type, List<NewsItem> news, boolean common) {
        // A null or empty list leaves the existing cached rows in place rather than clearing them.
        if (news == null || news.isEmpty()) {
            return true;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The delete and all inserts commit together, so readers never see a half-replaced
            // list.
            db.beginTransaction();
            try {

            // Only rows with the same list type and the same banner flag are replaced; e.g. saving
            // banners for type 3 keeps type 3's normal rows.
            db.delete("news", "list_type=? AND is_banner=? ",
                    new String[]{String.valueOf(type), common ? "1" : "0"});

            for (NewsItem item : news) {
                ContentValues values = new ContentValues();
                values.put("list_type", type);
                values.put("news_type", item.type);
                values.put("news_id", item.id);
                values.put("to_url", item.url);
                values.put("source", item.source);
                values.put("summary", item.summary);
                values.put("title", item.title);
                values.put("timestamp", item.timestamp);
                // These three columns hold strings built by NewsItem helpers, which
                // queryNewsByType turns back with addImages, parseSegments and parseShares.
                values.put("image_url", item.joinImages());
                values.put("tag_list", item.serializeSegments());
                values.put("stock_list", item.serializeShares());
                values.put("is_banner", common ? 1 : 0);

                db.insert("news", null, values);
            }
            // When an insert throws, the transaction is rolled back and the return value is
            // false.
            db.setTransactionSuccessful();
            } finally {
                // Runs even when an insert throws, so the transaction never stays open on this
                // connection.
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 从数据库中查询新闻数据
     *
     * @param type 类型
     * @return 数据
     */
    final Dataset queryNewsByType(int type) {
        Cursor cursor = null;
        // Returned in every case; the setters are called only when at least one row matched.
        Dataset response = new Dataset();

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String[] columns = {"news_type", "news_id",
                    "to_url", "source", "summary",
                    "title", "timestamp", "image_url",
                    "tag_list", "stock_list", "is_banner"};

            cursor = db.query("news", columns, "list_type=?", new String[]{String.valueOf(type)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                List<NewsItem> news = new ArrayList<>();
                List<NewsItem> newsTags = new ArrayList<>();
                do {
                    NewsItem item = new NewsItem();
                    item.type = cursor.getInt(0);
                    item.id = cursor.getString(1);
                    item.url = cursor.getString(2);
                    item.source = cursor.getString(3);
                    item.summary = cursor.getString(4);
                    item.title = cursor.getString(5);
                    item.timestamp = cursor.getLong(6);
                    item.addImages(cursor.getString(7));
                    item.parseSegments(cursor.getString(8));
                    item.parseShares(cursor.getString(9));

                    // A flag of 1 puts the item in the sub list; any other value puts it in the
                    // main list.
                    int isBanner = cursor.getInt(10);
                    if (isBanner == 1) {
                        newsTags.add(item);
                    } else {
                        news.add(item);
                    }
                } while (cursor.moveToNext());

                response.setStocks(news);
                response.setSubStocks(newsTags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return response;
    }

    /**
     * Called on the worker thread with the read IDs.
     */
    public interface NewsIdsCallback {
        void onNewsIdsLoaded(List<String> ids);
    }

    /**
     * Called on the worker thread with the split news lists.
     */
    public interface NewsQueryCallback {
        void onNewsListLoaded(Dataset response);
    }
}
