package com.velrodor.common.widget;

import android.view.View;

/**
 * 标题点击事件: the click is passed on with the UPEmptyView as the source; a null listener ignores it
 */
/* package */ class TitleClickWrapper implements View.OnClickListener {

    final UPEmptyView emptyView;
    final View.OnClickListener clickListener;

    TitleClickWrapper(UPEmptyView emptyView, View.OnClickListener clickListener) {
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
