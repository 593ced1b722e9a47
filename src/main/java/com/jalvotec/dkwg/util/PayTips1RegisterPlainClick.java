/*
 * Button handler for the first prompt of checkPayAndLaunchAlt. Yes closes the dialog and opens
 * UserMessageRegisterActivity with the caller's extras plus user_message_register_type 1; no only
 * closes it.
 */
package com.jalvotec.dkwg.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.setting.UserMessageRegisterActivity;
import com.app.view.ConfirmDialog;

final class PayTips1RegisterPlainClick implements ConfirmDialog.ConfirmListener {
    final Context context;
    final Intent intent;

    PayTips1RegisterPlainClick(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        Intent myIntent = new Intent(context, UserMessageRegisterActivity.class);
        // Unlike the checkPayAndLaunch handler, this one adds no evaluate_worker, so only a
        // caller-supplied value, if any, is passed on.
        myIntent.replaceExtras(this.intent);
        myIntent.putExtra("user_message_register_type", 1);
        context.startActivity(myIntent);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
