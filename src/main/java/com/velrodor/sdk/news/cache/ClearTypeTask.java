/*
 * Runnable posted by NewsDatabase.clearNewsType; on the worker thread it deletes the cached news
 * rows of one list type.
 */
package com.velrodor.sdk.news.cache;

class ClearTypeTask implements Runnable {
    final NewsDatabase database;
    final int listType;

    ClearTypeTask(NewsDatabase db, int i) {
        this.database = db;
        this.listType = i;
    }

    @Override
    public void run() {
        this.database.deleteNewsByType(this.listType);
    }
}
