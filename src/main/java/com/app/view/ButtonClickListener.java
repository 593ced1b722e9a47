/*
 * Turns a plain view click into a DialogInterface click: the listener gets the owning popup and
 * the button constant, then the popup is dismissed.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class ButtonClickListener implements android.view.View.OnClickListener {
    ButtonClickListener(DatePickerPopup dialog, DialogInterface.OnClickListener listener, int whichButton) {
        this.dialog = dialog;
        this.listener = listener;
        this.whichButton = whichButton;
    }

    public void onClick(View v) {
        if (listener != null)
            listener.onClick(dialog, whichButton);
        // Dismissal happens with or without a listener.
        dialog.dismiss();
    }

    private final DatePickerPopup dialog;
    private final DialogInterface.OnClickListener listener;
    private final int whichButton;
}
