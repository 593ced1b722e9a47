/*
 * Plays DatePickerPopup's slide-up and fade-in on the stored content view each time the dialog it
 * is registered on is shown.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class DatePickerShowListener implements DialogInterface.OnShowListener {
    DatePickerShowListener(DatePickerPopup dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    public void onShow(DialogInterface dialog) {
        DatePickerPopup.showWithAnimation(view);
    }

    private final DatePickerPopup dialog;
    private final View view;
}
