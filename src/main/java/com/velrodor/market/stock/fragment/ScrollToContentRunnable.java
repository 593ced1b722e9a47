/*
 * Runs after layout to scroll StockTenFragment's order book into a centred position.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;
import android.widget.ScrollView;

import com.jalvotec.notes.R;

class ScrollToContentRunnable implements Runnable {
    final StockTenFragment fragment;
    final ScrollView scrollView;
    final View contentView;

    ScrollToContentRunnable(StockTenFragment stockTenFragment, ScrollView scrollView, View view) {
        fragment = stockTenFragment;
        this.scrollView = scrollView;
        contentView = view;
    }

    @Override
    public void run() {
        // Skips the scroll if the fragment has no context by the time the post runs, because
        // getResources needs one.
        if (fragment.getContext() != null) {
            int total = fragment.getResources().getDimensionPixelSize(R.dimen.up_market_stock_ten_item_height);
            // A float height keeps the division fractional: with item height 40 and view height
            // 400, the offset is 40*(10-5)=200, so scrollY = bottom-600 and the view's centre sits
            // ten rows above the content bottom.
            float scrollHeight = scrollView.getHeight();
            // 让卖盘与买盘的分界处于可见区域中央
            int scrollY =contentView.getBottom() - scrollView.getHeight() - (int) (total * (10 - scrollHeight / total / 2));
            scrollView.scrollTo(0, scrollY);
        }
    }
}
