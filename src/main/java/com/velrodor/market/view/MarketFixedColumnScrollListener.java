/*
 * Toggles a fixed-column view's mask on each horizontal scroll. The mask is hidden once the header
 * content's right edge, less itemMargin, is in view, and shown otherwise.
 */
package com.velrodor.market.view;

import android.view.View;

class MarketFixedColumnScrollListener implements MarketFixedColumnView.OnHScrollListener {
    final MarketFixedColumnView view;

    MarketFixedColumnScrollListener(MarketFixedColumnView view) {
        this.view = view;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        MarketFixedColumnView.HScrollView hScrollView = view.adapter.getHeaderScrollView();
        View children = hScrollView.getChildAt(0);

        // E.g. content width 1000, itemMargin 20 and viewport 400: the mask hides from scrollX 580
        // on.
        boolean isShow = hScrollView.getScrollX() + hScrollView.getWidth() >= (children.getWidth() - view.itemMargin);
        view.maskView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
