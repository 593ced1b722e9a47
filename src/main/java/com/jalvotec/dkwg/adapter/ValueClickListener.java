/*
 * Forwards a tap on a value-list row to ValueStockAdapter's TagItemListener with the position
 * captured when the row was bound.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

class ValueClickListener implements View.OnClickListener {
    final ValueStockAdapter adapter;
    final int position;

    ValueClickListener(ValueStockAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position);
    }
}
