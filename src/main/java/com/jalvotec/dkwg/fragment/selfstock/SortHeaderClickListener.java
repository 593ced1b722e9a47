/*
 * Handles a tap on a list header and cycles the sort for that column. It updates the header
 * arrows, the fragment's sortType and sortColumn, and the isSorting flag. It then broadcasts the
 * flag, re-sorts the quotes and refreshes the adapter.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;
import android.widget.TextView;

import com.jalvotec.dkwg.entity.stock.EditEvent;

import org.greenrobot.eventbus.EventBus;

//点击头部实现排序
class SortHeaderClickListener implements View.OnClickListener {

    final SelfStockFragment owner;
    final TextView view;

    SortHeaderClickListener(SelfStockFragment selfStockFragment, TextView textView) {
        owner = selfStockFragment;
        this.view = textView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the column number. It is also used as the child index in titleLayout, so
        // each header's position there must equal its tag.
        int type = (int) view.getTag();
        if (owner.sortColumn != type) {
            TextView textView = (TextView) owner.titleLayout.getChildAt(owner.sortColumn);
            // Switching columns clears the old header's arrow and starts the new column in
            // descending order, type 2.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getSortIcon(0), null);
            owner.sortType = 2;
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getSortIcon(owner.sortType), null);
            owner.isSorting = true;
        } else {

            // Tapping the same column again cycles 2 (descending), then 1 (ascending), then 0
            // (unsorted), then back to 2. Only type 0 clears isSorting.
            if (owner.sortType == 0) {
                owner.sortType = 2;
                owner.isSorting = true;
            } else if (owner.sortType == 1) {
                owner.sortType = 0;
                owner.isSorting = false;
            } else if (owner.sortType == 2) {
                owner.sortType = 1;
                owner.isSorting = true;
            }
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getSortIcon(owner.sortType), null);
        }
        owner.sortColumn = type;

        // Subscribers learn whether a sort is active. StockListItemListener also blocks the
        // long-press menu while isSorting is true.
        EventBus.getDefault().post(new EditEvent(owner.isSorting));
        // The sort runs before setData so that the adapter receives the new order.
        owner.sortQuotes(owner.sortColumn);
        owner.stockAdapter.setData(owner.quoteMap);
    }
}
