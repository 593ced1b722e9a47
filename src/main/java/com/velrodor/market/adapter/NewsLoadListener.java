/*
 * Receives read news ids from NewsDatabase and posts a ReadIdsUpdater to the adapter's handler, so
 * readIds is changed on the adapter's thread.
 */
package com.velrodor.market.adapter;

import com.velrodor.sdk.news.cache.NewsDatabase;

import java.util.List;

class NewsLoadListener implements NewsDatabase.NewsIdsCallback {
    final NewsListAdapter adapter;

    NewsLoadListener(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNewsIdsLoaded(List<String> strings) {
        adapter.handler.post(new ReadIdsUpdater(this, strings));
    }
}
