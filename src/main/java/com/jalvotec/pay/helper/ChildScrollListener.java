/*
 * Forwards both AbsListView scroll callbacks, with their arguments unchanged, to the owning
 * StickyParentFragment's callScrollStateChanged and callScroll methods; the listener keeps no
 * state beyond that owner reference.
 */
package com.jalvotec.pay.helper;

import android.widget.AbsListView;

class ChildScrollListener implements AbsListView.OnScrollListener{
    final StickyParent.StickyParentFragment stickyParent;

    ChildScrollListener(StickyParent.StickyParentFragment stickyParent){
        this.stickyParent = stickyParent;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // i is the new scroll state as AbsListView reports it.
        stickyParent.callScrollStateChanged(absListView, i);
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        stickyParent.callScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
