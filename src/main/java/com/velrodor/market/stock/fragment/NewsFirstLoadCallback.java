/*
 * Handles the first step of the notice-list load. On success it stores the returned series as the
 * adapter's header data and then requests the list filtered by the adapter's header column; that
 * reply reaches NewsFragment.handleNewsResponse through NewsResponseListener. On failure it
 * switches the fragment's empty view to a no-data or network state.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;

import com.velrodor.common.widget.UPEmptyView;
import com.velrodor.sdk.news.callback.NewsListCallback;
import com.velrodor.sdk.model.Dataset;

final class NewsFirstLoadCallback implements NewsListCallback {

    final NewsFragment fragment;

    NewsFirstLoadCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetNewsListResponse(Dataset dataset) {
        if (dataset.isSuccess()) {
            fragment.newsAdapter.setHeaderData(dataset.getSeries());
            fragment.loadNewsByFilter(fragment.newsAdapter.getHeaderColumn());
        } else {
            // Footers being present means a list was shown before. In that case only an empty
            // adapter switches to the no-data state, and a non-empty adapter keeps its rows
            // unchanged. With no footers, the network error is shown with a retry that repeats the
            // whole first load.
            if (fragment.newsAdapter.getFootersCount() > 0) {
                if (fragment.newsAdapter.getRealItemCount() == 0) {
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.emptyView.showState(UPEmptyView.EmptyType.UPEmptyTypeData);
                }
            } else {
                fragment.loadingView.setVisibility(View.GONE);
                fragment.emptyView.showState(UPEmptyView.EmptyType.UPEmptyTypeNetwork, null, new NewsFirstLoadRetryListener(this));
            }
        }
    }
}
