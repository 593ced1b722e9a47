/*
 * Shows the target view while the notice header's tabs can still scroll right, and hides it once
 * the last tab's right edge lies within the header's width.
 */
package com.velrodor.market.view;

import android.view.View;
import android.widget.TextView;

import com.velrodor.common.widget.UPHScrollView;

class MarketNoticeHeaderScrollListener implements UPHScrollView.OnScrollChangeListener {
    final MarketStockNoticeHeaderView noticeHeader;
    final View target;

    MarketNoticeHeaderScrollListener(MarketStockNoticeHeaderView noticeHeader, View target) {
        this.noticeHeader = noticeHeader;
        this.target = target;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Needs at least one tab, or the index is -1.
        TextView tab = noticeHeader.tabViews.get(noticeHeader.tabViews.size() - 1);
        // E.g. last tab right 800, header width 360: scrollX 440 or more hides the target.
        if (scrollX >= (tab.getRight() - noticeHeader.getWidth())) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
        }
    }
}
