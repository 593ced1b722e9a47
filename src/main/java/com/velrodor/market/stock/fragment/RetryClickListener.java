/*
 * Retry action for the constituent network-error state: it shows the loading view, hides the
 * clicked view and calls startRefreshData again, which reuses the current sort values.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ConstituentDataCallback callback;

    RetryClickListener(ConstituentDataCallback constituentDataCallback) {
        callback = constituentDataCallback;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.loadingView.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        callback.fragment.startRefreshData(0);
    }
}
