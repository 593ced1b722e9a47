/*
 * Forwards a long press on a tag-list row to the adapter's TagItemListener with its bound
 * position, returning true so the press is consumed.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

class TagLongClickListener implements View.OnLongClickListener {
    final TagStockAdapter adapter;
    final int position;

    TagLongClickListener(TagStockAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.listener.onItemLongClick(v, position);
        return true;
    }
}
