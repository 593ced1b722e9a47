package com.velrodor.market.l2.column;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps the fragment's busyCount at the scroll state, so updateData holds new rows back while the
 * list moves; once it rests, rows that arrived meanwhile are shown.
 */
class ListScrollListener extends RecyclerView.OnScrollListener {
    final MarketL2ColumnFragment fragment;

    ListScrollListener(MarketL2ColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        fragment.busyCount = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.dataPending) {
            fragment.updateData(fragment.data, true);
        }
    }
}
