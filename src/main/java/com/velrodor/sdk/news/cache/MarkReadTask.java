/*
 * Runnable posted by NewsDatabase.markNewsRead; on the worker thread it stores one news ID in the
 * is_read table.
 */
package com.velrodor.sdk.news.cache;

class MarkReadTask implements Runnable {
    final NewsDatabase database;
    final String newsId;

    MarkReadTask(NewsDatabase db, String str) {
        this.database = db;
        this.newsId = str;
    }

    @Override
    public void run() {
        this.database.insertReadId(this.newsId);
    }
}
