/*
 * Adapts a click on NotificationDialog's positive button to the builder's positiveListener. It
 * passes the dialog and BUTTON_POSITIVE, so the callback sees a standard DialogInterface
 * positive-button press.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class NotificationPositiveListener implements View.OnClickListener {

    final NotificationDialog.NotificationDialogBuilder buttons;
    final NotificationDialog dialog;

    NotificationPositiveListener(NotificationDialog.NotificationDialogBuilder buttons, NotificationDialog dialog) {
        this.buttons = buttons;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        buttons.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
