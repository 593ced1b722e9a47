/*
 * Starts load-more on its own for a UPPullToRefreshRecyclerView: once scrolling comes to rest,
 * with load-more and auto load-more both enabled and the owner ready for pull-up, the list's
 * scroll is stopped and autoLoadMore is called.
 */
package com.velrodor.base.ui.pulltorefresh;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    final UPPullToRefreshRecyclerView owner;

    RecyclerScrollListener(UPPullToRefreshRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && owner.isEnableLoadMore()) {
            if (owner.isEnableAutoLoadMore()) {
                if (owner.isReadyForPullUp()) {
                    recyclerView.stopScroll();
                    owner.autoLoadMore();
                }
            }
        }
    }

}
