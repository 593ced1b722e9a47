/*
 * Forwards both list scroll callbacks unchanged to the owning activity's callScrollStateChanged
 * and callScroll methods. The activity therefore keeps all scroll handling for the list this
 * listener is attached to.
 */
package com.jalvotec.pay.helper;

import android.widget.AbsListView;

class StickyScrollListener implements AbsListView.OnScrollListener {

    final StickyParent.StickyParentActivity activity;

    StickyScrollListener(StickyParent.StickyParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.callScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        activity.callScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);
    }
}
