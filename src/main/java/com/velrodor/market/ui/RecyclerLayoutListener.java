/*
 * Runs once after the grid's first layout, when its width is known. It unregisters itself and has
 * the adapter add the spacing decoration.
 */
package com.velrodor.market.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.velrodor.base.format.AppContextHolder;

class RecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StockChooseDialog owner;
    final RecyclerView recyclerView;

    RecyclerLayoutListener(StockChooseDialog owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first means later layouts don't add another decoration, which
        // would stack the offsets.
        AppContextHolder.removeOnGlobalLayoutListener(recyclerView, this);
        owner.adapter.addItemSpacing(recyclerView);
    }
}
