/*
 * Forwards a tap on a tag-list row to TagStockAdapter's TagItemListener with the position captured
 * when the row was bound.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final TagStockAdapter adapter;
    final int position;

    TagClickListener(TagStockAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position);
    }
}
