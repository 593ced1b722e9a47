/*
 * Forwards the single-page list reply requested by startRefreshData to
 * NewsFragment.handleNewsResponse, which updates the loading, empty and list views.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.sdk.news.callback.NewsListCallback;
import com.velrodor.sdk.model.Dataset;

final class NewsRefreshCallback implements NewsListCallback {

    final NewsFragment fragment;

    NewsRefreshCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetNewsListResponse(Dataset dataset) {
        fragment.handleNewsResponse(dataset);
    }
}
