package com.jalvotec.dkwg.adapter;

import android.app.Dialog;

import com.jalvotec.dkwg.entity.Bigcast;
import com.app.view.ConfirmDialog;

/**
 * Confirm dialog handler: only the "yes" branch sends the follow toggle for this cast, and both
 * branches dismiss the dialog first.
 */
class ConfirmDialogCallback implements ConfirmDialog.ConfirmListener {
    final BigcastAdapter owner;
    final Bigcast cast;

    ConfirmDialogCallback(BigcastAdapter owner, Bigcast cast) {
        this.owner = owner;
        this.cast = cast;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        owner.requestNotice(cast);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
