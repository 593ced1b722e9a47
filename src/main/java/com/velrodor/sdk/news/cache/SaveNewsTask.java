/*
 * Runnable posted by NewsDatabase.saveNews; on the worker thread it replaces the cached rows for
 * one list type and banner flag with the held list, discarding replaceNews's success flag.
 */
package com.velrodor.sdk.news.cache;

import java.util.List;

class SaveNewsTask implements Runnable {
    final NewsDatabase database;
    final int listType;
    /**
     * A raw List, whose items replaceNews reads as NewsItem.
     */
    final List newsList;
    final boolean isBanner;

    SaveNewsTask(NewsDatabase db, int i, List list, boolean whois) {
        this.database = db;
        this.listType = i;
        this.newsList = list;
        this.isBanner = whois;
    }

    @Override
    public void run() {
        this.database.replaceNews(this.listType, this.newsList, this.isBanner);
    }
}
