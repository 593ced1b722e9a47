/*
 * Forwards a row checkbox change to the adapter's OnItemCheckListener with the position this
 * listener was created for. It does nothing when no listener is set at that moment.
 */
package com.jalvotec.dkwg.adapter;

import android.widget.CompoundButton;

class StockWarnCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StockWarnAdapter adapter;
    final int position;

    StockWarnCheckListener(StockWarnAdapter stockWarnAdapter, int position) {
        adapter = stockWarnAdapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (adapter.listener != null) {
            adapter.listener.itemCheckBoxSelect(isChecked, position);
        }
    }
}
