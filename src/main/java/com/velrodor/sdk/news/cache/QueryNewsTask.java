/*
 * Runnable posted by NewsDatabase.queryNews; on the worker thread it loads one list type's cached
 * news, split into normal and banner lists, and passes that Dataset to the callback.
 */
package com.velrodor.sdk.news.cache;

class QueryNewsTask implements Runnable {
    final NewsDatabase database;
    final NewsDatabase.NewsQueryCallback callback;
    final int listType;

    QueryNewsTask(NewsDatabase db, NewsDatabase.NewsQueryCallback newsQueryCallback, int i) {
        this.database = db;
        this.callback = newsQueryCallback;
        this.listType = i;
    }

    @Override
    public void run() {
        this.callback.onNewsListLoaded(this.database.queryNewsByType(this.listType));
    }
}
