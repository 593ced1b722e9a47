package com.jalvotec.dkwg.fragment.selfstock;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.g;

/**
 * Refresh and load-more handler for the news list.
 */
class NewsRefreshListener extends g {
    final SelfNewsFragment fragment;

    NewsRefreshListener(SelfNewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public void a(@NonNull j layout) {
        fragment.loadedCount = 0;
        fragment.newsList.clear();
        fragment.pageNo = 0;
        layout.e(true);
        fragment.loadNews();
    }

    @Override
    public void b(@NonNull j layout) {
        fragment.pageNo = 0;
        fragment.loadNews();
    }
}
