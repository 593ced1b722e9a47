/*
 * Handles the retry tap on the network-error view: it shows the loading spinner, then calls the
 * fragment's setState with 0.
 */
package com.velrodor.market.l2.column;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MarketL2ColumnFragment fragment;

    RetryClickListener(MarketL2ColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
        fragment.setState(0);
    }
}
