/*
 * Forwards a tap on a left-list row to the owning adapter's ItemListener, along with the row
 * position captured at bind time.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

class LeftClickListener implements View.OnClickListener {
    final LeftStockAdapter adapter;
    final int position;

    LeftClickListener(LeftStockAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position);
    }
}
