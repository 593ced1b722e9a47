/*
 * On a popup dismiss, also dismisses view.popup when set, then clears the view's selection.
 */
package com.app.view;

import android.widget.PopupWindow;

class FinanceDismissListener implements PopupWindow.OnDismissListener {
    FinanceDismissListener(FinanceView view) {
        this.view = view;
    }

    public void onDismiss() {
        if (view.popup != null) {
            view.popup.dismiss();
        }
        view.clearSelection();
    }

    final FinanceView view;
}
