/*
 * Forwards a click to the list's onItemClickListener with the position fixed at creation; that
 * listener must already be set.
 */
package com.app.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    ItemClickListener(DemoTradingList list, int position) {
        this.list = list;
        this.position = position;
    }

    public void onClick(View v) {
        list.onItemClickListener.onItemClick(list, position, v);
    }

    final int position;
    final DemoTradingList list;
}
