/*
 * Handles the coin-count response: it closes the loading dialog, stores the count in UserManager
 * under "coin" and forwards the outcome to an optional callback. On failure the dialog is still
 * closed, and the stored value is left as it was.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.LoadingDialog;

/** 金币数量，保存到用户信息 */
final class CoinInfoCallback extends RequestCallback {

    final LoadingDialog loadingDialog;
    final Activity activity;
    final RequestCallback callback;

    CoinInfoCallback(Class cls, LoadingDialog loadingDialog, Activity activity, RequestCallback callback) {
        super(cls);
        this.loadingDialog = loadingDialog;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object json) {
        handleCoin((String) json);
    }

    public void handleCoin(String coin) {
        super.onSuccess(coin);
        loadingDialog.dismiss();
        // A null or empty response is stored as "0", but the callback below still receives the
        // original string, not "0".
        if (!CommonUtil.isNullOrEmpty(coin)) {
            UserManager.getInstance().putValue(activity, "coin", coin);
        } else {
            UserManager.getInstance().putValue(activity, "coin", "0");
        }
        if (callback != null) {
            callback.onSuccess(coin);
        }
    }

    @Override
    public void onFailure(int statusCode, int code, String message, String response) {
        super.onFailure(statusCode, code, message, response);
        loadingDialog.dismiss();
        if (callback != null) {
            callback.onFailure(statusCode, code, message, response);
        }
    }
}
