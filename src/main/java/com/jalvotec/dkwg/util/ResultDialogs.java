/*
 * Decides whether a screen can be launched from two stored user values: the answer level parsed
 * from answerResult, and the isRegistration flag. Each check method reads both through UserManager
 * and then either shows one of three confirm dialogs or starts the intent at once. Each dialog
 * gets two listeners. One is a ConfirmListener class that forwards the caller's extras to a
 * registration or evaluation screen. The other is a dismiss listener that reports to the optional
 * CancelCallback. The three check methods share the same branch order and differ only in the
 * string resources and listener classes they pick.
 */
package com.jalvotec.dkwg.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.app.view.ConfirmDialog;

import org.json.JSONObject;

/**
 * 各种结果校验确定敞开框
 */
@SuppressWarnings("unused")
public class ResultDialogs {
    /**
     * Notified when a check ends: right after a direct launch, or by the dismiss listener when a
     * prompt dialog closes.
     */
    public interface CancelCallback {
        void cancel();
    }

    /**
     * Parsed form of the stored answerResult JSON. A level of -1 is the value the check methods
     * test for, and it is also what parseAnswerResult returns when parsing fails.
     */
    @SuppressWarnings("WeakerAccess")
    public static class AnswerResult {
        public int level;
        public String description;
        public String levelName;

        AnswerResult(int level, String description, String levelName) {
            this.level = level;
            this.description = description;
            this.levelName = levelName;
        }
    }

    /**
     * Same as checkPayAndLaunch but with no callback, so nothing is notified after a launch or a
     * dismissed prompt.
     */
    public static void checkAnswerAndLaunch(final Context context, final Intent intent) {
        checkPayAndLaunch(context, intent, null);
    }

    /**
     * Picks one of four outcomes in a fixed order. Level -1 with isRegistration "0" shows
     * pay_states_tips1. Level 2 with isRegistration null shows pay_states_tips2, since null never
     * equals "1". Level -1 with "1" shows pay_states_tips3. Level 2 with "1" starts the intent
     * directly and then calls the callback.
     */
    public static void checkPayAndLaunch(final Context context, final Intent intent,
                                         final CancelCallback callback) {
        UserManager userManager = UserManager.getInstance();
        // A missing or malformed stored value still yields level -1, so such users take the level
        // -1 branches.
        AnswerResult answerResult = parseAnswerResult(userManager.getUserValue(context, "answerResult"));
        String isRegistration = userManager.getUserValue(context, "isRegistration");
        // Order matters here: an unregistered user with level -1 must match this branch before the
        // broader unregistered test below would catch them.
        if (answerResult.level == -1 && !"1".equals(isRegistration)) {
            // The string resource is parsed as HTML, so its markup shows as styled text in the
            // inflated TextView.
            Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.pay_states_tips1));
            // The layout's root view must be a TextView, or this cast fails at runtime.
            TextView textView = (TextView) View.inflate(context, R.layout.include_csrc_dialog_content, null);
            textView.setText(spanned);
            ConfirmDialog confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(context).setContentView(textView)
                    .setConfirmListener(new PayTips1RegisterClick(context, intent)).build();
            // The callback is tied to dismissal rather than to a button, so it runs however this
            // dialog closes.
            confirmDialog.setOnDismissListener(new CancelOnDismissPayRegister(callback));
            confirmDialog.show();
        } else if (!"1".equals(isRegistration)) {
            Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.pay_states_tips2));
            TextView textView = (TextView) View.inflate(context, R.layout.include_csrc_dialog_content, null);
            textView.setText(spanned);
            ConfirmDialog confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(context).setContentView(textView)
                    .setConfirmListener(new PayTips2RegisterClick(context, intent)).build();
            confirmDialog.setOnDismissListener(new CancelOnDismissPayTips2(callback));
            confirmDialog.show();
        } else if (answerResult.level == -1) {
            Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.pay_states_tips3));
            TextView textView = (TextView) View.inflate(context, R.layout.include_csrc_dialog_content, null);
            textView.setText(spanned);
            ConfirmDialog confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(context).setContentView(textView)
                    .setConfirmListener(new EvaluatePayTips3ContractClick(context, intent)).build();
            confirmDialog.setOnDismissListener(new CancelOnDismissEvaluateTips3(callback));
            confirmDialog.show();
        } else {
            // Both checks passed, so the caller's intent is started unchanged and the callback
            // runs at once, since there is no dialog to dismiss.
            context.startActivity(intent);
            if (callback != null) callback.cancel();
        }
    }

    /**
     * Same branches and texts as checkPayAndLaunch, but its handlers set register types 1 and 0
     * without evaluate_worker, and its third-branch handler adds no key at all.
     */
    public static void checkPayAndLaunchAlt(final Context context, final Intent intent,
                                            final CancelCallback callback) {
        UserManager userManager = UserManager.getInstance();
        AnswerResult answerResult = parseAnswerResult(userManager.getUserValue(context, "answerResult"));
        String isRegistration = userManager.getUserValue(context, "isRegistration");
        if (answerResult.level == -1 && !"1".equals(isRegistration)) {
            Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.pay_states_tips1));
            TextView textView = (TextView) View.inflate(context, R.layout.include_csrc_dialog_content, null);
            textView.setText(spanned);
            ConfirmDialog confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(context).setContentView(textView)
                    .setConfirmListener(new PayTips1RegisterPlainClick(context, intent)).build();
            confirmDialog.setOnDismissListener(new CancelOnDismissPayTips1Plain(callback));
            confirmDialog.show();
        } else if (!"1".equals(isRegistration)) {
            Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.pay_states_tips2));
            TextView textView = (TextView) View.inflate(context, R.layout.include_csrc_dialog_content, null);
            textView.setText(spanned);
            ConfirmDialog confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(context).setContentView(textView)
                    .setConfirmListener(new PayTips2RegisterPlainClick(context, intent)).build();
            confirmDialog.setOnDismissListener(new CancelOnDismissPayTips1(callback));
            confirmDialog.show();
        } else if (answerResult.level == -1) {
            Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.pay_states_tips3));
            TextView textView = (TextView) View.inflate(context, R.layout.include_csrc_dialog_content, null);
            textView.setText(spanned);
            ConfirmDialog confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(context).setContentView(textView)
                    .setConfirmListener(new EvaluatePayTips3Click(context, intent)).build();
            confirmDialog.setOnDismissListener(new CancelOnDismissPayTips3(callback));
            confirmDialog.show();
        } else {
            context.startActivity(intent);
            if (callback != null) callback.cancel();
        }
    }

    /**
     * Same branch order as checkPayAndLaunch, using the contract_states_tips texts. The
     * registration handlers send types 1 and 4, and every prompt handler sets evaluate_worker to
     * 4.
     */
    public static void checkContractAndLaunch(final Context context, final Intent intent,
                                              final CancelCallback callback) {
        UserManager userManager = UserManager.getInstance();
        AnswerResult answerResult = parseAnswerResult(userManager.getUserValue(context, "answerResult"));
        String isRegistration = userManager.getUserValue(context, "isRegistration");
        if (answerResult.level == -1 && !"1".equals(isRegistration)) {
            Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.contract_states_tips1));
            TextView textView = (TextView) View.inflate(context, R.layout.include_csrc_dialog_content, null);
            textView.setText(spanned);
            ConfirmDialog confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(context).setContentView(textView)
                    .setConfirmListener(new ContractTips1RegisterClick(context, intent)).build();
            confirmDialog.setOnDismissListener(new CancelOnDismissContractTips1(callback));
            confirmDialog.show();
        } else if (!"1".equals(isRegistration)) {
            Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.contract_states_tips2));
            TextView textView = (TextView) View.inflate(context, R.layout.include_csrc_dialog_content, null);
            textView.setText(spanned);
            ConfirmDialog confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(context).setContentView(textView)
                    .setConfirmListener(new ContractTips2RegisterClick(context, intent)).build();
            confirmDialog.setOnDismissListener(new CancelOnDismissContractTips2(callback));
            confirmDialog.show();
        } else if (answerResult.level == -1) {
            Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.contract_states_tips3));
            TextView textView = (TextView) View.inflate(context, R.layout.include_csrc_dialog_content, null);
            textView.setText(spanned);
            ConfirmDialog confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(context).setContentView(textView)
                    .setConfirmListener(new EvaluateContractTips3Click(context, intent)).build();
            confirmDialog.setOnDismissListener(new CancelOnDismissContractTips3(callback));
            confirmDialog.show();
        } else {
            context.startActivity(intent);
            if (callback != null) callback.cancel();
        }
    }

    /**
     * Expects a JSON object holding an answer_result object. Any failure, such as null input,
     * invalid JSON or a missing answer_result, is caught and gives level -1 with empty texts.
     */
    public static AnswerResult parseAnswerResult(String data) {
        try {
            JSONObject answerData = new JSONObject(data).optJSONObject("answer_result");
            // A missing or non-numeric level defaults to -1, and a missing description becomes
            // empty.
            int level = answerData.optInt("level", -1);
            String description = answerData.optString("description");
            // The fixed fallback label applies only when levelName is absent and the level is -1;
            // with any other level, a missing name becomes empty.
            String levelName = answerData.optString("levelName",
                    level == -1 ? "未测评" : "");
            return new AnswerResult(level, description, levelName);
        } catch (Exception e) {
            return new AnswerResult(-1, "", "");
        }
    }

    /**
     * Shows a plain two-button AlertDialog in which only the confirm button runs a listener; the
     * cancel button just closes it.
     */
    @SuppressWarnings("deprecation")
    private static void showConfirmDialog(final Context context, final CharSequence message,
                                          final DialogInterface.OnClickListener yesListener) {
        // From Lollipop on, the Material light dialog theme is requested explicitly; older
        // versions use the builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog)
                    .setMessage(message).setPositiveButton("确定", yesListener).setNegativeButton("取消", null)
                    .create().show();
        } else {
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", yesListener)
                    .setNegativeButton("取消", null).create().show();
        }
    }
}
