/*
 * Confirm action of the single-button status 1 dialog in the activity flow; it only closes the
 * dialog.
 */
package com.jalvotec.pay.helper;

import android.app.Dialog;

import com.app.view.ConfirmDialog;

class DismissDialogListener implements ConfirmDialog.SingleConfirmListener {
    final ConfirmingResponseCallback outer;

    DismissDialogListener(ConfirmingResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
    }
}
