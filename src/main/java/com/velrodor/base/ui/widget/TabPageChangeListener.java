/*
 * Relays ViewPager page events into a UPTabLayout by writing its selectedPosition and
 * positionOffset fields directly. During a drag, it compares the new offset with the stored one to
 * tell which way the page is moving, and redraws the scroll view on every callback. When a page is
 * selected or scrolling goes idle, it restyles the tabs and scrolls the tab strip to that page.
 */
package com.velrodor.base.ui.widget;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final UPTabLayout tabLayout;

    TabPageChangeListener(UPTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabLayout.selectedPosition = position;
        TextView selectedView = null;
        TextView lastSelectedView = null;
        // A growing offset means the drag is moving from position toward position + 1.
        if (tabLayout.positionOffset < positionOffset) {
            selectedView = (TextView) tabLayout.tabContainer.getChildAt(position);
            lastSelectedView = (TextView) tabLayout.tabContainer.getChildAt(position + 1);
        } else if (tabLayout.positionOffset > positionOffset && positionOffset > 0) {
            selectedView = (TextView) tabLayout.tabContainer.getChildAt(position + 1);
            lastSelectedView = (TextView) tabLayout.tabContainer.getChildAt(position);
        } else {
            // Equal offsets, or a shrinking offset that reaches zero, mean the page rests on
            // position, so tab styles are refreshed for it.
            tabLayout.refreshTabStyles(position);
        }
        // The stored offset is the baseline for the next callback's direction test.
        tabLayout.positionOffset = positionOffset;
        tabLayout.scrollView.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Once settled, the strip is re-centred on the pager's current item rather than on the
            // last scrolled position.
            tabLayout.scrollToPosition(tabLayout.viewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.refreshTabStyles(position);
        tabLayout.scrollToPosition(position);
    }
}
