package com.velrodor.market.stock.fragment;

import android.support.v4.view.ViewPager;

/**
 * Marks only the selected page of the handicap pager as visible, so only it loads data.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HandicapMoreFragment fragment;

    PageChangeListener(HandicapMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Every page is set on each change, so the page left is switched off while the new one is
        // switched on.
        for (int i = 0; i < fragment.pages.length; i++) {
            fragment.pages[i].setRefreshing(i == position);
        }
    }
}
