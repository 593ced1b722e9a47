/*
 * Touch handler for the quantity field, used when the system keyboard could not be disabled. It
 * shows the custom stock keyboard and keeps the cursor at the end.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    final SimulateTradeFragment fragment;

    EditTouchListener(SimulateTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.countInput.setInputType(InputType.TYPE_NULL);
        fragment.keyboardHelper.show();
        fragment.countInput.setSelection(fragment.countInput.length());
        // Returning false leaves the touch unconsumed, so the EditText still handles it.
        return false;
    }
}
