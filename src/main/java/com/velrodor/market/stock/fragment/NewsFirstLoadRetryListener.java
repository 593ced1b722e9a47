/*
 * Retry for a failed first notice load. It shows the fragment's loading view before hiding the
 * clicked view, then calls startRefreshData(0), which for a notice fragment runs the header
 * request again.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;

final class NewsFirstLoadRetryListener implements View.OnClickListener {

    final NewsFirstLoadCallback listener;

    NewsFirstLoadRetryListener(NewsFirstLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.loadingView.setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);
        listener.fragment.startRefreshData(0);
    }
}
