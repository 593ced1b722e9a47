/*
 * Bridges a button click to the builder's negative listener, passing the dialog and
 * BUTTON_NEGATIVE. The listener is read at click time, and dismissing the dialog is left to it.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements android.view.View.OnClickListener {
    final KittyDialog.KittyDialogBuilder builder;

    final KittyDialog dialog;

    NegativeButtonListener(KittyDialog.KittyDialogBuilder builder, KittyDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
