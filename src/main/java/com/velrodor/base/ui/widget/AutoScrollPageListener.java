/*
 * Pauses an auto-scrolling pager while the user drags or a page settles, and resumes it once
 * scrolling is idle, by calling stopAutoScroll and startAutoScroll on the pager it was built with.
 */
package com.velrodor.base.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * 自动滚动页面监听器
 */
class AutoScrollPageListener extends ViewPager.SimpleOnPageChangeListener {
    final UPAutoScrollViewPager pager;

    AutoScrollPageListener(UPAutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                pager.startAutoScroll();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
            case ViewPager.SCROLL_STATE_SETTLING:
                pager.stopAutoScroll();
                break;
            default:
                break;
        }
    }
}
