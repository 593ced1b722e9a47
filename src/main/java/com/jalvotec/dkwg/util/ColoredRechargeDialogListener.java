/*
 * Handles the buttons of the coloured recharge dialog from RechargeDialogs.showStyledDialog. Both
 * buttons dismiss first. Yes hands a RechargeActivity intent with action_paramer 0 to
 * ResultDialogs.checkAnswerAndLaunch, then reports RESULT_RECHARGE; no reports RESULT_CANCEL.
 */
package com.jalvotec.dkwg.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.setting.RechargeActivity;
import com.app.view.ConfirmDialog.ConfirmListener;

final class ColoredRechargeDialogListener implements ConfirmListener {


    final Context context;
    final RechargeDialogs.ChoiceListener listener;

    ColoredRechargeDialogListener(Context context, RechargeDialogs.ChoiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void yes(Dialog dialog) {

            dialog.dismiss();

            Intent intent =  new Intent(context, RechargeActivity.class);
            intent.putExtra("action_paramer", 0);

            ResultDialogs.checkAnswerAndLaunch(context, intent);

            // The callback is optional; with a null listener only the dismissal and the launch
            // request happen.
            if(null != listener){
                listener.onClick(RechargeDialogs.RESULT_RECHARGE);}

    }

    @Override
    public void no(Dialog dialog) {

            dialog.dismiss();
            if(null != listener) {
                listener.onClick(RechargeDialogs.RESULT_CANCEL);
            }


    }
}
