package com.velrodor.common.widget;

import android.view.View;

/**
 * 空白区域点击事件: the click is passed on with the UPEmptyView as the source; a null listener ignores it
 */
/* package */ class MainClickWrapper implements View.OnClickListener {

    final UPEmptyView emptyView;
    final View.OnClickListener clickListener;

    MainClickWrapper(UPEmptyView emptyView, View.OnClickListener clickListener) {
        this.emptyView = emptyView;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(emptyView);
        }
    }
}
