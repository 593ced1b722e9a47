/*
 * Forwards the filtered list reply from loadNewsByFilter, which serves both tab changes and the
 * second step of the notice first load, to NewsFragment.handleNewsResponse.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.sdk.news.callback.NewsListCallback;
import com.velrodor.sdk.model.Dataset;

final class NewsResponseListener implements NewsListCallback {

    final NewsFragment fragment;

    NewsResponseListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetNewsListResponse(Dataset dataset) {
        fragment.handleNewsResponse(dataset);
    }
}
