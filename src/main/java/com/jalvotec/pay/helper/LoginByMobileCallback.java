/*
 * Finishes a mobile-and-password login. On success the reply JSON is stored as user info and
 * onLoginSuccess is called; on failure the listener gets the info string. The listener must be
 * non-null, because both paths call it without a check.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import org.json.JSONObject;

final class LoginByMobileCallback extends RequestCallback {
	final Context context;
	final UserHelper.LoginListener listener;

	LoginByMobileCallback(Class<JSONObject> clazz, Context context, UserHelper.LoginListener listener) {
		super(clazz);
		this.context = context;
		this.listener = listener;
	}


	@Override
	public void onSuccess(Object data) {
		handleLogin((JSONObject)data);
	}

	public void handleLogin(JSONObject response) {
		// This literal must stay equal to the path UserHelper.login posts to, or a different
		// cookie is removed.
		RequestProvider.getInstance().removeCookie(context,
				"/api/user/loginByMobile.do");
		UserManager.getInstance().saveUserInfo(context, response.toString());
		listener.onLoginSuccess();
	}

	@Override
	public void onFailure(int type, int requestCode, String info, String detail) {
		super.onFailure(type, requestCode, info, detail);
		listener.onLoginFailed(info);
	}
}
