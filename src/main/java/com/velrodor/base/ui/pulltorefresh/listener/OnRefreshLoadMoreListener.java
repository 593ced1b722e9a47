/*
 * Receives one callback to refresh and another to load more, each given the layout.
 */
package com.velrodor.base.ui.pulltorefresh.listener;

import com.velrodor.base.ui.pulltorefresh.api.RefreshLayout;

/**
 * 刷新和加载更多的监听
 */
public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
