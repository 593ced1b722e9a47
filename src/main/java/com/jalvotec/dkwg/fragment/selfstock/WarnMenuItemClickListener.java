/*
 * Handles swipe-menu taps for StockWarnFragment. Index 0, the delete item from WarnMenuCreator,
 * shows a toast with the row's id, removes the row from the fragment's items, and tells the
 * adapter to redraw. It always returns false.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.StockWarnItem;
import com.jalvotec.dkwg.view.swipemenulistview.SwipeMenu;
import com.jalvotec.dkwg.view.swipemenulistview.SwipeMenuListView;

class WarnMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final StockWarnFragment fragment;

    WarnMenuItemClickListener(StockWarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // delete
                fragment.showDeleteToast(fragment.items.get(position).getId());
                fragment.items.remove(position);
                fragment.adapter.notifyDataSetChanged();
                break;
        }

        return false;
    }
}
