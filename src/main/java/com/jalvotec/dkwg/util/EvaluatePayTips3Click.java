/*
 * Button handler for the third prompt of checkPayAndLaunchAlt. Yes closes the dialog and opens
 * EvaluateWebActivity with exactly the caller's extras; no only closes it.
 */
package com.jalvotec.dkwg.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.EvaluateWebActivity;
import com.app.view.ConfirmDialog;

final class EvaluatePayTips3Click implements ConfirmDialog.ConfirmListener {
    final Context context;
    final Intent intent;

    EvaluatePayTips3Click(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        Intent myIntent = new Intent(context, EvaluateWebActivity.class);
        // No key is added here, so an evaluate_worker value, if the caller set one, reaches the
        // screen unchanged.
        myIntent.replaceExtras(intent);
        context.startActivity(myIntent);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
