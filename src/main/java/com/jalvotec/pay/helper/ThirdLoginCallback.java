/*
 * Finishes a code-based third-party login. On success it saves the reply JSON as user info, sends
 * the login-success broadcast, tells analytics whether this was a login or a new account, and
 * gives the listener the whole JSON as a string. Failures are logged and the info text is passed
 * on.
 */
package com.jalvotec.pay.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.AnalyticsUtils;

import org.json.JSONObject;

final class ThirdLoginCallback extends RequestCallback {
    final Context context;
    final UserHelper.ThirdLoginListener listener;

    ThirdLoginCallback(Class clazz, Context context, UserHelper.ThirdLoginListener listener) {
        super(clazz);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        handleThirdLogin((JSONObject) data);
    }

    public void handleThirdLogin(JSONObject response) {
        super.onSuccess(response);
        // Must match the path that UserHelper.loginByThird posts to.
        RequestProvider.getInstance().removeCookie(context,
                "/api/user/loginByThird.do");

        UserManager.getInstance().saveUserInfo(context, response.toString());

        // This is the same action string that WxLoginCallback and WxBindMobileCallback send.
        context.sendBroadcast(new Intent("wechat_login_success_broadcastreciver"));

        // A missing field defaults to 1, so the reply counts as an existing account; any other
        // value, such as 0, registers a new analytics user instead.
        int isLogin = response.optInt("isLogin", 1);
        if (isLogin == 1) {
            AnalyticsUtils.updateUserAccount(context);
        } else {
            AnalyticsUtils.registerUser(context);
        }
        listener.onSuccess(response.toString());
    }

    @Override
    public void onFailure(int type, int requestCode, String info, String detail) {
        super.onFailure(type, requestCode, info, detail);
        Log.e("Wechat", "onLogin onFailure====");
        listener.onFailure(info);
    }


}
