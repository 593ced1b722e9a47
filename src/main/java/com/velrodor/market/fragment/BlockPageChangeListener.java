/*
 * Keeps BlockFragment's pager loads in step with the page shown: on each page change it cancels
 * the old page's request and loads top-three data for the new one.
 */
package com.velrodor.market.fragment;

import android.support.v4.view.ViewPager;

class BlockPageChangeListener implements ViewPager.OnPageChangeListener {
    final BlockFragment fragment;

    BlockPageChangeListener(BlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // currentPage still holds the old page here, so the cancel must come before it is updated;
        // the other way round would cancel the new page's request.
        fragment.cancelLoad(fragment.flowTypes[fragment.currentPage]);
        fragment.loadFlowTop3(position);
        fragment.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
