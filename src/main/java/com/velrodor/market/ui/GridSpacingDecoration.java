/*
 * Sets left and right offsets for each cell of a three-column grid so the same spacing appears at
 * both outer edges and between columns.
 */
package com.velrodor.market.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final StockChooseDialog.MaskAdapter adapter;
    final int spacing;

    GridSpacingDecoration(StockChooseDialog.MaskAdapter adapter, int spacing) {
        this.adapter = adapter;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with spacing 30: column 0 gets left 30 and right 10, column 1 gets 20 and 20,
        // column 2 gets 10 and 30. Each gap between neighbours is therefore 10+20 or 20+10, which
        // is 30.
        int rightIndex = (parent.getChildAdapterPosition(view)) % 3;
        outRect.left = this.spacing - ((this.spacing * rightIndex) / 3);
        outRect.right = ((rightIndex + 1) * this.spacing) / 3;
    }
}
