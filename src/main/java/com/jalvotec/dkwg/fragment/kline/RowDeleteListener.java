/*
 * Deletes one row from a MaListSettingFragment by dropping it from rows, saving the remaining
 * rows' text, then rebuilding from the store.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.view.View;

class RowDeleteListener implements View.OnClickListener {

    final MaListSettingFragment owner;
    final View row;

    RowDeleteListener(MaListSettingFragment owner, View row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        for (View item : owner.rows) {
            if (item == row) {
                owner.rows.remove(item);
                // Breaking straight after remove stops the loop from stepping over the changed
                // list.
                break;
            }
        }
        owner.saveSettings();
        owner.buildRows();
    }

}
