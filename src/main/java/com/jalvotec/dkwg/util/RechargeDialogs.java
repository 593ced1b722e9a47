/*
 * Shows a confirmation dialog for a low balance and reports the user's choice as a RESULT_ code
 * through an optional ChoiceListener. The cached config value "openRecharge" picks the dialog. "1"
 * offers recharging with the caller's message. Anything else, including a missing value that
 * defaults to "0", shows the get-coin message and offers a web page instead. The listener classes
 * in this package carry out each choice.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.graphics.Color;

import com.jalvotec.notes.R;
import com.app.view.ConfirmDialog.ConfirmDialogBuilder;

public class RechargeDialogs {

    public static final int RESULT_CANCEL = -1;
    public static final int RESULT_RECHARGE = 0;
    public static final int RESULT_WEB_PAGE = 1;

    public static void showLackBalanceDialog(Context context){
        showDialog(context, context.getString(R.string.balances_lack_tips));
    }

    public static void showLackBalanceDialog(Context context, String tips){
        showDialog(context, tips);
    }

    public static void showDialog(Context c, String tips){

        showDialogWithCallback(c, tips, null);
    }

    public static void showDialogWithCallback(Context c, String tips, ChoiceListener callback) {

        // Only the exact string "1" enables the recharge branch; the other branch never shows the
        // tips argument.
        String openRecharge = CacheUtils.getConfigString(c, "openRecharge", "0");

        if("1".equals(openRecharge)){

            new ConfirmDialogBuilder(c).setMessage(tips).setListener(new RechargeDialogListener(c, callback)).create().show();
        }
        else{
            new ConfirmDialogBuilder(c).setMessage(c.getString(R.string.get_coin_tips)).setListener(new WebPageDialogListener(c, callback)).create().show();
        }
    }


    /**
     * 带有选择结果回调的构建方式
     */
    public static void showStyledDialog(final Context context, String msg, int bgcolor, ChoiceListener callback) {
        int msgcolor = Color.parseColor("#bd9e55");

        String openRecharge = CacheUtils.getConfigString(context, "openRecharge", "0");

        // Message and background colours apply only in this branch; the fallback dialog uses
        // default styling and ignores msg and bgcolor.
        if("1".equals(openRecharge)){
        new ConfirmDialogBuilder(context)
                .setMessage(msg).setMessageColor(msgcolor).setBackgroundColor(bgcolor)
                .setListener(new ColoredRechargeDialogListener(context, callback)).create().show();
        }
        else{
            new ConfirmDialogBuilder(context).setMessage(context.getString(R.string.get_coin_tips)).setListener(new ColoredWebPageDialogListener(context, callback)).create().show();
        }
    }

    public interface ChoiceListener{
        void onClick(int pret);
    }
}
