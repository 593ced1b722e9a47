/*
 * Stand-in for com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener of
 * SmartRefreshLayout 1.1 (not served): the members the app uses.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** An OnMultiPurposeListener that does nothing until overridden. */
public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
