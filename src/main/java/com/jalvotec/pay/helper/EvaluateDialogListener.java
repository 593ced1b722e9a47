/*
 * Buttons of the status -1 tip dialog from ConfirmingResponseCallback: confirm closes the dialog
 * and opens EvaluateWebActivity from the callback's activity, and decline only closes it.
 */
package com.jalvotec.pay.helper;

import android.app.Dialog;
import android.content.Intent;

import com.jalvotec.dkwg.activity.EvaluateWebActivity;
import com.app.view.ConfirmDialog;

class EvaluateDialogListener implements ConfirmDialog.ConfirmListener {

    final ConfirmingResponseCallback outer;

    EvaluateDialogListener(ConfirmingResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        // The intent carries no extras.
        Intent evaluateIntent = new Intent(outer.activity, EvaluateWebActivity.class);
        outer.activity.startActivity(evaluateIntent);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
