/*
 * Button handler for the third prompt of checkContractAndLaunch. Yes closes the dialog and opens
 * EvaluateWebActivity with the caller's extras and evaluate_worker set to 4; no only closes it.
 */
package com.jalvotec.dkwg.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.EvaluateWebActivity;
import com.app.view.ConfirmDialog;

final class EvaluateContractTips3Click implements ConfirmDialog.ConfirmListener {
    final Context context;
    final Intent intent;

    EvaluateContractTips3Click(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        Intent myIntent = new Intent(context, EvaluateWebActivity.class);
        // replaceExtras copies only the extras, so the caller's own target screen is not used, and
        // the put below overrides any evaluate_worker the caller set.
        myIntent.replaceExtras(intent);
        myIntent.putExtra("evaluate_worker", 4);
        context.startActivity(myIntent);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
