/*
 * Runnable posted by NewsDatabase.loadReadIds; on the worker thread it reads all stored read news
 * IDs and passes the list to the callback there.
 */
package com.velrodor.sdk.news.cache;

class LoadIdsTask implements Runnable {
    final NewsDatabase database;
    final NewsDatabase.NewsIdsCallback callback;

    LoadIdsTask(NewsDatabase db, NewsDatabase.NewsIdsCallback newsIdsCallback) {
        this.database = db;
        this.callback = newsIdsCallback;
    }

    @Override
    public void run() {
        this.callback.onNewsIdsLoaded(this.database.queryReadIds());
    }
}
