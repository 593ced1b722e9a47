/*
 * Runs a third-party login for an activity with a given credential: login shows a loading dialog
 * and calls UserHelper.loginByThird with a LoginCallback. That callback reads this helper's
 * package-level fields when the result arrives, not when login is called, so setFinishOnSuccess
 * and setListener take effect up to that point. By default the activity is finished after success.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;

import com.jalvotec.dkwg.util.LoadingDialog;

public class LoginHelper {

    boolean finishOnSuccess = true;

    Activity activity;

    LoadingDialog progressDialog;

    private String credential;

    LoginListener listener;

    public LoginHelper(Activity activity, String credential) {
        this.activity = activity;
        this.credential = credential;
        progressDialog = new LoadingDialog(activity, null, null, LoadingDialog.DialogType.POP_DIALOG);
    }

    public void setFinishOnSuccess(boolean finishOnSuccess) {
        this.finishOnSuccess = finishOnSuccess;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public void login() {
        progressDialog.show("正在登录...");

        UserHelper.loginByThird(activity, credential, new LoginCallback(this));
    }

    public interface LoginListener {
        public void onSuccess(String mobile);

        public void onFailure();
    }

}
