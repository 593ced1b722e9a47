/*
 * Forwards a tap on the negative button to the builder's negativeListener with BUTTON_NEGATIVE,
 * reading that field at click time so the builder's current listener is used.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class TwoButtonNegativeListener implements View.OnClickListener
        {
final TwoButtonDialog.TwoButtonDialogBuilder builder;
final TwoButtonDialog dialog;

TwoButtonNegativeListener(TwoButtonDialog.TwoButtonDialogBuilder builder, TwoButtonDialog dialog)
        {
        this.builder = builder;
        this.dialog = dialog;
        }

@Override
public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        }
