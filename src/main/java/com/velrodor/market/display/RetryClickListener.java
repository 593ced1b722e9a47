/*
 * Handles retry from the network error state: it shows the progress bar, then restarts data
 * refresh with second type 0.
 */
package com.velrodor.market.display;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MarketListBaseFragment owner;

    RetryClickListener(MarketListBaseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.showLoading();
        owner.startRefreshData(0);
    }
}
