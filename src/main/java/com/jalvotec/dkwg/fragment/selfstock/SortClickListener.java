/*
 * Handles a header tap: it turns off the default order, updates the header icons, sets sortColumn
 * and sortState, then re-sorts quoteMap and redraws. Tapping a different column starts it
 * descending, and tapping the same column toggles between descending and ascending.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;
import android.widget.TextView;

 class SortClickListener implements View.OnClickListener {
    final SelfFundsFragment fragment;
    final TextView view;
    SortClickListener(SelfFundsFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        /**当有点击事件了就不是 最初的默认排序*/
        fragment.defaultOrder = false;
        // The tag set in initViews equals the child index, which is also the ColumnComparator
        // column.
        int index = (int) view.getTag();
        if (fragment.sortColumn != index) { //表示点了另一列
            //再之前列的图标取消
            TextView oldView = (TextView) fragment.headLayout.getChildAt(fragment.sortColumn);
            oldView.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.getSortIcon(0), null);
            //新点击的列默认逆序
            fragment.sortState = 2;
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.getSortIcon(fragment.sortState), null);
        } else {
            //表示此时点击的是同一列,设置图标
            if (fragment.sortState == 1) { //表示之前正序
                fragment.sortState = 2;  //表示逆序
            } else if (fragment.sortState == 2) { //表示之前是逆序
                fragment.sortState = 1;   //则这次设为正序
            }
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.getSortIcon(fragment.sortState), null);
        }
        fragment.sortColumn = index;
        // Re-sorts the current data at once, and the next poll response sorts again with these
        // settings.
        fragment.sortQuotes(fragment.sortColumn);
        fragment.adapter.setData(fragment.quoteMap);
    }
}
