/*
 * Forwards a click on an empty-view action control to the wrapped listener, passing the
 * UPEmptyView itself as the clicked view.
 */
package com.velrodor.common.widget;

import android.view.View;

/**
 * UPEmptyView操作点击事件
 */
/* package */ class EmptyViewActionClickListener implements View.OnClickListener {

    final UPEmptyView emptyView;
    final View.OnClickListener clickListener;

    EmptyViewActionClickListener(UPEmptyView emptyView, View.OnClickListener clickListener) {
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
