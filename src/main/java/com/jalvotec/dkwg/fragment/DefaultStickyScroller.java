/*
 * Stands in as the fragment's scroller while it is invisible: it has no empty view and ignores
 * load-more, listener and data calls. It only flags a completed refresh so the fragment can replay
 * it later.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;
import android.widget.AbsListView;

import java.util.List;

class DefaultStickyScroller implements StickyListFragment.StickyScroller {
    final StickyListFragment stickyFragment;

    DefaultStickyScroller(StickyListFragment stickyFragment) {
        this.stickyFragment = stickyFragment;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public void setLoadMoreAble(boolean enable) {

    }

    @Override
    public void onRefreshComplete() {
        stickyFragment.isCallRefreshComplete = true;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {

    }

    @Override
    public void setSourceDataSetChanged(List<Object> datas) {

    }

}
