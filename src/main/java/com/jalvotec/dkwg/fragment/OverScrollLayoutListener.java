/*
 * On every layout pass of the product grid, enables edge overscroll only when the grid is at least
 * as tall as its container, and disables it otherwise.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class OverScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProductCenterFragment fragment;

    OverScrollLayoutListener(ProductCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.recyclerView.getHeight() >= fragment.contentLayout.getHeight()) {
            //内容超过一屏 内容可滚动时才允许越界滚动
            fragment.recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        } else {
            //内容不满一屏时 禁用越界滚动
            fragment.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
}
