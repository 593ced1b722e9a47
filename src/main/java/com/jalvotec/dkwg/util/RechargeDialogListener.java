/*
 * Handles the plain recharge dialog that showDialogWithCallback shows when recharge is open. Yes
 * dismisses, sends a RechargeActivity intent with action_paramer 0 through
 * ResultDialogs.checkAnswerAndLaunch and reports RESULT_RECHARGE; no dismisses and reports
 * RESULT_CANCEL.
 */
package com.jalvotec.dkwg.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.setting.RechargeActivity;
import com.app.view.ConfirmDialog.ConfirmListener;

final class RechargeDialogListener implements ConfirmListener {
    final Context context;
    final RechargeDialogs.ChoiceListener listener;

    RechargeDialogListener(Context context, RechargeDialogs.ChoiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void yes(Dialog dialog) {

        dialog.dismiss();
        Intent intent =  new Intent(context, RechargeActivity.class);
        intent.putExtra("action_paramer", 0);

        ResultDialogs.checkAnswerAndLaunch(context, intent);

        // The result code goes out only after the launch request, and only to a non-null listener.
        if(null != listener) {
            listener.onClick(RechargeDialogs.RESULT_RECHARGE);
        }
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();

        if(null != listener) {
            listener.onClick(RechargeDialogs.RESULT_CANCEL);
        }
    }
};
