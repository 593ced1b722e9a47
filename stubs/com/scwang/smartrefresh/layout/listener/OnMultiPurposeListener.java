/*
 * Stand-in for com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener of
 * SmartRefreshLayout 1.1 (not served): the members the app uses.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnMultiPurposeListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
