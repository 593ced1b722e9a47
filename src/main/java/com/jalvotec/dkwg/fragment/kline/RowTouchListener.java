/*
 * On any touch of a row's field, collapses every other row and lets this field take focus by
 * touch.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class RowTouchListener implements View.OnTouchListener {

    final MaListSettingFragment owner;
    final View row;
    final EditText editText;

    RowTouchListener(MaListSettingFragment owner, View row, EditText editText) {
        this.owner = owner;
        this.row = row;
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.collapseOtherRows(row);
        editText.setFocusableInTouchMode(true);
        // Returning false leaves the event to the field, so it still gains focus and
        // RowFocusListener shows the delete button.
        return false;
    }

}
