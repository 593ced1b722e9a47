/*
 * Connects the refresh layout's pull gestures to the fragment's loadNews. A refresh starts over
 * from the first page, while load-more keeps loadedCount.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

class NewsRefreshListener extends SimpleMultiPurposeListener {
    final SelfNewsFragment fragment;

    NewsRefreshListener(SelfNewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        fragment.loadedCount = 0;
        fragment.newsList.clear();
        fragment.pageNo = 0;
        layout.setEnableLoadMore(true);
        fragment.loadNews();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // With loadedCount 10 and pageSize 10, loadNews then asks for 20 ids.
        fragment.pageNo = 0;
        fragment.loadNews();
    }
}
