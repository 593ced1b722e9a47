/*
 * Interprets the confirmingOrder response for calls made from an Activity through
 * ConfirmingHelper.confirmOrder or confirmOrderWithoutIntent. After dismissing the loading dialog
 * it branches on "status". For -3, -2 and -1 it shows tip dialogs whose listeners open
 * registration or evaluation screens, and for 1 it shows the server message in a single-button
 * dialog. For 2 it reports onSuccess(true) and opens ConfirmingWebActivity for a result, and for
 * anything else it reports onSuccess(false), first saving the key when "isEverRecharge" is 1. The
 * listeners read the activity field to start their screens.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.ConfirmingWebActivity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.ConfirmDialog;

import org.json.JSONObject;

final class ConfirmingResponseCallback extends RequestCallback {

    /**
     * Package-visible because the dialog listeners start their activities from it.
     */
    final Activity activity;
    final LoadingDialog loadingDialog;
    final ConfirmingHelper.ConfirmingCallback callback;
    final String confirmKey;
    /**
     * May be null; the status 2 branch then uses a new Intent.
     */
    final Intent intent;
    final int requestCode;

    ConfirmingResponseCallback(Class responseClass,
                               LoadingDialog dialog,
                               ConfirmingHelper.ConfirmingCallback callback,
                               Activity activity,
                               Intent nextIntent,
                               int requestCode,
                               String confirmKey) {
        super(responseClass);
        this.loadingDialog = dialog;
        this.callback = callback;
        this.activity = activity;
        this.intent = nextIntent;
        this.requestCode = requestCode;
        this.confirmKey = confirmKey;
    }

    @Override public void onSuccess(Object data) {
        handleResponse((JSONObject) data);
    }

    @Override
    public void onFailure(int httpCode, int code, String msg, String data) {
        // Only msg is forwarded to the caller's callback.
        super.onFailure(httpCode, code, msg, data);
        loadingDialog.dismiss();
        if (callback != null) {
            callback.onFailure(msg);
        }
    }

    public void handleResponse(JSONObject o) {
        super.onSuccess(o);
        loadingDialog.dismiss();
        // A missing "status" defaults to 0, which takes the final branch.
        int status = o.optInt("status", 0);
        // Only the value 1 sets the flag; absent means 0.
        boolean isEverRecharge = o.optInt("isEverRecharge", 0) == 1;
        if (status == -3) {
            String buy_states_tips = activity.getResources().getString(R.string.buy_states_tips1);
            Spanned fromHtml = Html.fromHtml(buy_states_tips);
            // Requires the inflated layout's root view to be a TextView.
            TextView contentTV = (TextView) View.inflate(activity, R.layout.include_csrc_dialog_content, null);
            contentTV.setText(fromHtml);
            new ConfirmDialog.ConfirmDialogBuilder(activity)
                    .setContentView(contentTV)
                    .setConfirmListener(new RegisterWithTypeDialogListener(this))
                    .build()
                    .show();
        } else if (status == -2) {
            String buy_states_tips = activity.getResources().getString(R.string.buy_states_tips2);
            Spanned fromHtml = Html.fromHtml(buy_states_tips);
            TextView contentTV = (TextView) View.inflate(activity, R.layout.include_csrc_dialog_content, null);
            contentTV.setText(fromHtml);
            new ConfirmDialog.ConfirmDialogBuilder(activity)
                    .setContentView(contentTV)
                    .setConfirmListener(new RegisterDialogListener(this))
                    .build()
                    .show();
        } else if (status == -1) {
            String buy_states_tips = activity.getResources().getString(R.string.buy_states_tips3);
            Spanned fromHtml = Html.fromHtml(buy_states_tips);
            TextView contentTV = (TextView) View.inflate(activity, R.layout.include_csrc_dialog_content, null);
            contentTV.setText(fromHtml);
            new ConfirmDialog.ConfirmDialogBuilder(activity)
                    .setContentView(contentTV)
                    .setConfirmListener(new EvaluateDialogListener(this))
                    .build()
                    .show();
        } else if (status == 1) {
            String dataMessage = o.optString("message");
            // The caller's callback is not called for statuses -3 through 1; only a dialog
            // appears.
            new ConfirmDialog.ConfirmDialogBuilder(activity)
                    .setMessage(dataMessage)
                    .setSingleConfirmListener(new DismissDialogListener(this))
                    .build()
                    .show();
        } else if (status == 2) {
            if (callback != null) {
                // Reported before the web screen is launched.
                callback.onSuccess(true);
            }

            String url = o.optString("link", "");
            // A supplied intent is reused and its class and "url" extra are overwritten.
            Intent intentNext = intent != null ? intent : new Intent();
            intentNext.setClass(activity, ConfirmingWebActivity.class);
            intentNext.putExtra("url", url);
            // The result returns to the activity's onActivityResult with requestCode.
            activity.startActivityForResult(intentNext, requestCode);
        } else {
            if (isEverRecharge) {
                // With the key saved, ConfirmingHelper answers later checks for this key locally
                // with onSuccess(false).
                ConfirmingHelper.saveConfirmed(activity, confirmKey);
            }
            if (callback != null) {
                callback.onSuccess(false);
            }
        }
    }

}
