/*
 * Receives read news ids from the NewsDatabase and posts a ReadStatusUpdater to the fragment's
 * handler, so the list change runs on that handler's thread.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.velrodor.sdk.news.cache.NewsDatabase;

import java.util.List;

class ReadStatusCallback implements NewsDatabase.NewsIdsCallback {
    final SelfNewsFragment fragment;

    ReadStatusCallback(SelfNewsFragment selfNewsFragment) {
        this.fragment = selfNewsFragment;
    }

    @Override
    public void onNewsIdsLoaded(List<String> list) {
        fragment.handler.post(new ReadStatusUpdater(this, list));
    }
}
