/*
 * Shows a list fixed-column view's mask while the adapter's scroll view can still scroll right. It
 * hides the mask once the content's right edge, less itemMargin, is in view.
 */
package com.velrodor.market.view;

import android.view.View;

class MarketListFixedColumnScrollListener implements MarketListFixedColumnView.ScrollListener {
    final MarketListFixedColumnView view;

    MarketListFixedColumnScrollListener(MarketListFixedColumnView view) {
        this.view = view;
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        MarketListFixedColumnView.HScrollView hScrollView = view.adapter.getScrollView();
        View children = hScrollView.getChildAt(0);

        // E.g. content 1000 wide, itemMargin 20 and viewport 400: the mask hides from scrollX 580
        // on.
        boolean isShow = hScrollView.getScrollX() + hScrollView.getWidth() >= (children.getWidth() - view.itemMargin);
        view.maskView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
