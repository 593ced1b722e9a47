/*
 * Completes a logout request started from the my-information screen. On success it closes the
 * loading dialog, clears the local login state, the confirmation flags, and both the app's and the
 * web view's cookies, then tells the view the exit succeeded. On failure it closes the dialog and
 * shows the server message as a toast.
 */
package com.jalvotec.dkwg.mvp.setting;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.setting.MyInformationActivity;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

/**
 * 退出登录回调
 */
class LogoutCallback extends RequestCallback {

    final MyInformationPresenter outer;
    final LoadingDialog dialog;
    final MyInformationActivity activity;

    LogoutCallback(MyInformationPresenter outer, LoadingDialog dialog, MyInformationActivity activity) {
        this.outer = outer;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        dialog.dismiss();
        UserManager mUserManager = UserManager.getInstance();
        mUserManager.logout(activity.getApplicationContext());
        // Cookies are synced before they are cleared, and every clean-up step is given the
        // application context rather than the activity itself.
        RequestProvider.getInstance().syncCookies(activity.getApplicationContext());
        RequestProvider.getInstance().clearCookies(activity.getApplicationContext());//清除appCookies
        ConfirmingHelper.clearConfirmed(activity.getApplicationContext());
        WebAppActivity.WebAppManager webAppManager = new WebAppActivity.WebAppManager(activity.getApplicationContext());
        webAppManager.clearCookies();//清除webaappCookies
        // The view is told only after every store has been cleared; it receives the message from
        // getMessage together with true.
        outer.view.exitSuccess(getMessage(), true);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // The dialog is dismissed on both outcomes, so it does not stay on screen once the request
        // ends.
        dialog.dismiss();
        ToastUtil.showShortToast(outer.context, message);
    }
}
