/*
 * Handles the buttons of the dialog that showStyledDialog shows when recharge is off. Yes
 * dismisses it, passes a WebAppActivity intent carrying a relative page path under "url" to
 * ResultDialogs.checkAnswerAndLaunch, then reports RESULT_WEB_PAGE. No dismisses and reports
 * RESULT_CANCEL.
 */
package com.jalvotec.dkwg.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.WebAppActivity;
import com.app.view.ConfirmDialog.ConfirmListener;

final class ColoredWebPageDialogListener implements ConfirmListener {

    final Context context;
    final RechargeDialogs.ChoiceListener listener;

    ColoredWebPageDialogListener(Context context, RechargeDialogs.ChoiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void yes(Dialog dialog) {

        dialog.dismiss();

        Intent intent = new Intent(context, WebAppActivity.class);
        String url = "/api/stock/info/pagehtm.htm?name=nxng";
        intent.putExtra("url", url);
        ResultDialogs.checkAnswerAndLaunch(context, intent);

        // A null listener is allowed and simply receives no result code.
        if (null != listener) {
            listener.onClick(RechargeDialogs.RESULT_WEB_PAGE);
        }
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();

        if (null != listener) {
            listener.onClick(RechargeDialogs.RESULT_CANCEL);
        }
    }
}
