/*
 * Forwards a click on NormalDialog's OK button to the Builder's DialogInterface listener with
 * BUTTON_POSITIVE. It reads the Builder's dialog field at click time.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class NormalDialogPositiveListener implements View.OnClickListener {
    final NormalDialog.Builder builder;

    NormalDialogPositiveListener(NormalDialog.Builder builder) {
        this.builder = builder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.builder.positiveListener.onClick(this.builder.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
