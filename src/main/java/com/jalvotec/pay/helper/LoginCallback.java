/*
 * Reports the result of UserHelper.loginByThird back to its LoginHelper. On success it closes the
 * dialog, broadcasts the login-success action, finishes the activity when finishOnSuccess is set,
 * then passes the phone to the listener. On failure it closes the dialog, shows the message as a
 * toast, clears AppConfig's cache and notifies the listener.
 */
package com.jalvotec.pay.helper;

import android.content.Intent;

import com.jalvotec.dkwg.config.AppConfig;
import com.jalvotec.dkwg.util.ToastUtil;

class LoginCallback implements UserHelper.ThirdLoginListener {

    final LoginHelper owner;

    LoginCallback(LoginHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onSuccess(String phone) {
        owner.progressDialog.dismiss();

        Intent loginSuccess = new Intent("com.jalvotec.dkwg.LOGINSUCCESS");
        owner.activity.sendBroadcast(loginSuccess);

        if (owner.finishOnSuccess) {
            owner.activity.finish();
        }

        if (owner.listener != null) {
            owner.listener.onSuccess(phone);
        }

    }

    @Override
    public void onFailure(String errorMsg) {
        owner.progressDialog.dismiss();
        ToastUtil.showShortToast(owner.activity, errorMsg);
        AppConfig.clearCache(owner.activity.getApplicationContext());
        if (owner.listener != null) {
            owner.listener.onFailure();
        }
    }
}
