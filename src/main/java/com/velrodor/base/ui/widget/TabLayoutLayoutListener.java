/*
 * One-shot global layout callback queued by populateTabs: after the next layout it unregisters
 * itself, copies the pager's current page into selectedPosition, scrolls the tab strip toward it
 * and refreshes the edge masks for the current scroll.
 */
package com.velrodor.base.ui.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * layout 监听器
 */
class TabLayoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UPTabLayout tabLayout;

    TabLayoutLayoutListener(UPTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // Platforms before JELLY_BEAN only have the older removal method name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        tabLayout.selectedPosition = tabLayout.viewPager.getCurrentItem();
        tabLayout.scrollToPosition(tabLayout.selectedPosition);
        tabLayout.updateMaskVisibility(tabLayout.scrollView.getScrollX());
    }
}
