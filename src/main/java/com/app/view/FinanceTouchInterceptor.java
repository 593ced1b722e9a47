/*
 * Handles touches outside the window: ACTION_OUTSIDE dismisses view.popup when set, clears the
 * selection and consumes the event; any other action returns false so normal handling goes on.
 */
package com.app.view;

import android.view.MotionEvent;
import android.view.View;

class FinanceTouchInterceptor implements android.view.View.OnTouchListener {
    FinanceTouchInterceptor(FinanceView view) {
        this.view = view;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (view.popup != null) {
                view.popup.dismiss();
            }
            view.clearSelection();
            return true;
        }
        return false;
    }

    final FinanceView view;
}
