/*
 * Forwards a click on an empty-view detail control to the wrapped listener, passing the
 * UPEmptyView itself as the clicked view.
 */
package com.velrodor.common.widget;

import android.view.View;

/**
 * UPEmptyView详情点击事件
 */
/* package */ class EmptyViewDetailClickListener implements View.OnClickListener {

    final UPEmptyView emptyView;
    final View.OnClickListener clickListener;

    EmptyViewDetailClickListener(UPEmptyView emptyView, View.OnClickListener clickListener) {
        this.emptyView = emptyView;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // With a null listener the click does nothing.
        if (clickListener != null) {
            clickListener.onClick(emptyView);
        }
    }
}
