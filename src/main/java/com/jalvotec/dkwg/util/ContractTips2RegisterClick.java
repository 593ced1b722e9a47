/*
 * Button handler for the second prompt of checkContractAndLaunch. Yes closes the dialog and opens
 * UserMessageRegisterActivity with the caller's extras plus user_message_register_type 4 and
 * evaluate_worker 4; no only closes it.
 */
package com.jalvotec.dkwg.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.setting.UserMessageRegisterActivity;
import com.app.view.ConfirmDialog;

final class ContractTips2RegisterClick implements ConfirmDialog.ConfirmListener {
    final Context context;
    final Intent intent;

    ContractTips2RegisterClick(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        Intent myIntent = new Intent(context, UserMessageRegisterActivity.class);
        // Only the caller's extras are carried over, not its target, action or flags, and the keys
        // put afterwards override same-named caller values.
        myIntent.replaceExtras(this.intent);
        myIntent.putExtra("user_message_register_type", 4);
        myIntent.putExtra("evaluate_worker", 4);
        context.startActivity(myIntent);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
