package com.velrodor.market.display;

import android.view.View;
import android.widget.TextView;

/**
 * A tap on a column title sorts by that column (the tag holds its index): the sort mode follows
 * resolveSortState, the sort icon moves to the tapped title and the list reloads (a column list
 * asks the server for the new order through sortData).
 */
class SortClickListener implements View.OnClickListener {
    final MarketListBaseFragment owner;

    SortClickListener(MarketListBaseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        owner.sortMode = owner.resolveSortState(index, owner.sortIndex, owner.sortMode);
        owner.sortIndex = index;
        if (owner.selectedTitleView != null && owner.selectedTitleView != v) {
            owner.selectedTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getSortIcon(0), null);
        }
        owner.selectedTitleView = (TextView) v;
        owner.selectedTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getSortIcon(owner.sortMode), null);
        owner.showLoading();
        if (owner instanceof ColumnListFragment) {
            ((ColumnListFragment) owner).sortData(owner.getDataList(), owner.sortIndex, owner.sortMode);
        } else {
            owner.startRefreshData(0);
        }
    }
}
