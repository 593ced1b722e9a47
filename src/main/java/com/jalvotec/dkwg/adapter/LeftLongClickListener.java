/*
 * Forwards a long press on a left-list row to the adapter's ItemListener with the bound position
 * and map key, then returns true so the press is consumed.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

class LeftLongClickListener implements View.OnLongClickListener {
    final LeftStockAdapter adapter;
    final int position;
    final String stockKey;

    LeftLongClickListener(LeftStockAdapter adapter, int position, String stockKey) {
        this.adapter = adapter;
        this.position = position;
        this.stockKey = stockKey;
    }

    @Override
    public boolean onLongClick( View v) {
        adapter.listener.onItemLongClick(v, position, stockKey);
        return true;
    }
}
