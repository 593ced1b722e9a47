/*
 * Forwards a long press on a value-list row to the adapter's TagItemListener with its bound
 * position and returns true to consume the press.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

class ValueLongClickListener implements View.OnLongClickListener {
    final ValueStockAdapter adapter;
    final int position;

    ValueLongClickListener(ValueStockAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.listener.onItemLongClick(v, position);
        return true;
    }
}
