/*
 * Adapts a click on NotificationDialog's negative button to the builder's negativeListener. It
 * passes the dialog and BUTTON_NEGATIVE, so the callback sees a standard DialogInterface
 * negative-button press.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class NotificationNegativeListener implements View.OnClickListener {

    final NotificationDialog.NotificationDialogBuilder buttons;
    final NotificationDialog dialog;

    NotificationNegativeListener(NotificationDialog.NotificationDialogBuilder buttons, NotificationDialog dialog) {
        this.buttons = buttons;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        buttons.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
