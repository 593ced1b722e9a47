/*
 * Bridges a button click to the builder's positive listener, passing the dialog and
 * BUTTON_POSITIVE. The listener is read at click time, and any dismissal is left to it.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements android.view.View.OnClickListener {
    final KittyDialog.KittyDialogBuilder builder;

    final KittyDialog dialog;

    PositiveButtonListener(KittyDialog.KittyDialogBuilder builder, KittyDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
