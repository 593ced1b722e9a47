/*
 * Button handler for the third prompt of checkPayAndLaunch. Yes closes the dialog and opens
 * EvaluateWebActivity with the caller's extras and evaluate_worker set to 3; no only closes it.
 */
package com.jalvotec.dkwg.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.EvaluateWebActivity;
import com.app.view.ConfirmDialog;

final class EvaluatePayTips3ContractClick implements ConfirmDialog.ConfirmListener {
    final Context context;
    final Intent intent;

    EvaluatePayTips3ContractClick(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        Intent myIntent = new Intent(context, EvaluateWebActivity.class);
        // The caller's extras are copied first, so the evaluate_worker put after them takes
        // precedence over any caller value.
        myIntent.replaceExtras(intent);
        myIntent.putExtra("evaluate_worker", 3);
        context.startActivity(myIntent);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
