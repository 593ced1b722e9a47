/*
 * Retry after a failed list load. It hides the clicked view, shows the fragment's loading view and
 * reruns startRefreshData(0), whatever the fragment's news type is.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;

final class NewsRetryListener implements View.OnClickListener {

    final NewsFragment fragment;

    NewsRetryListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.startRefreshData(0);
    }
}
