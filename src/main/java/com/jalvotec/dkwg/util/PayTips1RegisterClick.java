/*
 * Button handler for the first prompt of checkPayAndLaunch. Yes closes the dialog and opens
 * UserMessageRegisterActivity with the caller's extras plus user_message_register_type 1 and
 * evaluate_worker 3; no only closes it.
 */
package com.jalvotec.dkwg.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.setting.UserMessageRegisterActivity;
import com.app.view.ConfirmDialog;

final class PayTips1RegisterClick implements ConfirmDialog.ConfirmListener {
    final Context context;
    final Intent intent;

    PayTips1RegisterClick(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        Intent myIntent = new Intent(context, UserMessageRegisterActivity.class);
        // The caller's extras are copied before the puts, so both added keys override any
        // same-named caller values.
        myIntent.replaceExtras(this.intent);
        myIntent.putExtra("user_message_register_type", 1);
        myIntent.putExtra("evaluate_worker", 3);
        context.startActivity(myIntent);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
