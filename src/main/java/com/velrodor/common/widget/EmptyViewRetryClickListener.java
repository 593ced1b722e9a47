/*
 * Forwards a click on an empty-view retry control to the wrapped listener, passing the UPEmptyView
 * itself as the clicked view.
 */
package com.velrodor.common.widget;

import android.view.View;

/**
 * 点击重试点击事件
 */
/* package */ class EmptyViewRetryClickListener implements View.OnClickListener {

    final UPEmptyView emptyView;
    final View.OnClickListener clickListener;

    EmptyViewRetryClickListener(UPEmptyView emptyView, View.OnClickListener clickListener) {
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
