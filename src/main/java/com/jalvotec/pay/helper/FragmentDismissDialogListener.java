/*
 * Confirm action of the single-button status 1 dialog in the fragment flow; it only closes the
 * dialog.
 */
package com.jalvotec.pay.helper;

import android.app.Dialog;

import com.app.view.ConfirmDialog;

class FragmentDismissDialogListener implements ConfirmDialog.SingleConfirmListener {
    final ConfirmingFragmentCallback outer;

    FragmentDismissDialogListener(ConfirmingFragmentCallback outer) {
        this.outer = outer;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
    }
}
