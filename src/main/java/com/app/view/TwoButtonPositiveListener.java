/*
 * Forwards a tap on the positive button to the builder's positiveListener with BUTTON_POSITIVE,
 * reading that field at click time so the builder's current listener is used.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class TwoButtonPositiveListener implements View.OnClickListener
        {
final TwoButtonDialog.TwoButtonDialogBuilder builder;
final TwoButtonDialog dialog;

TwoButtonPositiveListener(TwoButtonDialog.TwoButtonDialogBuilder builder, TwoButtonDialog dialog)
        {
        this.builder = builder;
        this.dialog = dialog;
        }

@Override
public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        }
