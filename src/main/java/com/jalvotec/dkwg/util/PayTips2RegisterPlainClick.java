/*
 * Button handler for the second prompt of checkPayAndLaunchAlt. Yes closes the dialog and opens
 * UserMessageRegisterActivity with the caller's extras plus user_message_register_type 0; no only
 * closes it.
 */
package com.jalvotec.dkwg.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.setting.UserMessageRegisterActivity;
import com.app.view.ConfirmDialog;

final class PayTips2RegisterPlainClick implements ConfirmDialog.ConfirmListener {
    final Context context;
    final Intent intent;

    PayTips2RegisterPlainClick(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        Intent myIntent = new Intent(context, UserMessageRegisterActivity.class);
        // The caller's extras are copied first and the type is put after them; evaluate_worker is
        // passed on only if the caller set it.
        myIntent.replaceExtras(this.intent);
        myIntent.putExtra("user_message_register_type", 0);
        context.startActivity(myIntent);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
