/*
 * Tracks a UPCommonViewPager's scroll state and decides when to call its notifyPageSelected.
 * Selections made while idle are reported at once. Once settling starts, fromUser is set, and
 * onPageScrolled then reports the current item only when the page is close to either edge.
 */
package com.velrodor.common.widget;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final UPCommonViewPager pager;

    PagerChangeListener(UPCommonViewPager viewpager) {
        pager = viewpager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!pager.fromUser) {
            return;
        }
        int width = pager.getWidth();
        int offset = positionOffsetPixels % width;
        // Waits while the offset lies in the middle band; a width of 1000 gives 40 to 960, so an
        // offset of 30 or 970 triggers the call.
        if (offset >= width / 25 && offset <= width * 24 / 25) {
            return;
        }
        pager.fromUser = false;
        pager.notifyPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // When idle, the selection is
        // notified at once.
        if (pager.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            pager.notifyPageSelected(position);
            return;
        }
        if (pager.scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            pager.fromUser = true;
            return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pager.scrollState = state;
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            pager.fromUser = true;
        }
    }
}
