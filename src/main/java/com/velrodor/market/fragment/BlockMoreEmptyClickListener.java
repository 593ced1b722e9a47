/*
 * Retry handler for BlockMoreFragment's empty view: it swaps the empty view for the loading view
 * and sends the list query again.
 */
package com.velrodor.market.fragment;

import android.view.View;

class BlockMoreEmptyClickListener implements View.OnClickListener {
    final BlockMoreFragment fragment;

    BlockMoreEmptyClickListener(BlockMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.startRefreshData(0);
    }
}
