/*
 * Adds horizontal offsets to items in the notice grid's three columns, splitting the spacing so
 * outer edges and the gaps between items match.
 */
package com.velrodor.market.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class MarketNoticeItemDecoration extends RecyclerView.ItemDecoration {
    final MarketStockNoticeHeaderView.ChooseMaskAdapter listener;
    final int spacing;

    MarketNoticeItemDecoration(MarketStockNoticeHeaderView.ChooseMaskAdapter listener, int spacing) {
        this.listener = listener;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % 3;
        // With spacing 30, columns 0, 1 and 2 get left/right 30/10, 20/20 and 10/30, so edges and
        // gaps are all 30.
        outRect.left = spacing - column * spacing / 3;
        outRect.right = (column + 1) * spacing / 3;
    }
}
