/*
 * Switches a row between its editing and collapsed looks as its field gains or loses focus.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.view.View;

class RowFocusListener implements View.OnFocusChangeListener {

    final MaListSettingFragment owner;
    /**
     * buildRows passes the row's delete button here.
     */
    final View row;
    final View seekLayout;

    RowFocusListener(MaListSettingFragment owner, View row, View seekLayout) {
        this.owner = owner;
        this.row = row;
        this.seekLayout = seekLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // While focused the delete button shows and the slider hides; losing focus reverses both.
        if (hasFocus) {
            row.setVisibility(View.VISIBLE);
            seekLayout.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.GONE);
            seekLayout.setVisibility(View.VISIBLE);
        }
    }

}
