/*
 * Tab strip scroll view that updates the host's edge shadows on every scroll. The left shadow
 * shows after scrolling a quarter of the first tab's width, and the right shadow hides once the
 * last tab's right edge is in view.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

class MarketTabScrollView extends HorizontalScrollView {
    final MarketFragmentTabHost host;

    MarketTabScrollView(MarketFragmentTabHost host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        View tab = host.getTab(0);
        host.leftShadow.setVisibility(host.scrollView.getScrollX() < tab.getWidth() / 4 ? GONE : VISIBLE);
        if (l >= host.getTab(host.getTabCount() - 1).getRight() - getWidth()) {
            host.rightShadow.setVisibility(GONE);
        } else {
            host.rightShadow.setVisibility(VISIBLE);
        }
    }
}
