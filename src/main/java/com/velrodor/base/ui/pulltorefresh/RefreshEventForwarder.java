/*
 * Bridges the layout's refresh and load-more callbacks to a UPPullToRefreshBase's
 * OnRefreshListener: onRefresh becomes onPullDownToRefresh and onLoadMore becomes
 * onPullUpToRefresh. The listener is read on each event, so one set later still gets calls, and a
 * null listener turns both events into no-ops.
 */
package com.velrodor.base.ui.pulltorefresh;

import android.support.annotation.NonNull;

import com.velrodor.base.ui.pulltorefresh.api.RefreshLayout;
import com.velrodor.base.ui.pulltorefresh.listener.OnRefreshLoadMoreListener;

class RefreshEventForwarder implements OnRefreshLoadMoreListener {

    final UPPullToRefreshBase base;

    RefreshEventForwarder(UPPullToRefreshBase base) {
        super();
        this.base = base;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (base.refreshListener != null) {
            base.refreshListener.onPullUpToRefresh(base);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (base.refreshListener != null) {
            base.refreshListener.onPullDownToRefresh(base);
        }
    }


}
