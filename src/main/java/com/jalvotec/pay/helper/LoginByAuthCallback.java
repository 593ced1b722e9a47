/*
 * Finishes a token-based login. On success it drops the cookie for the login path, saves the reply
 * JSON as the current user, refreshes the analytics account and then calls the optional
 * AuthCallback. On failure only the base handling runs, and the AuthCallback is not called.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.AnalyticsUtils;

import org.json.JSONObject;

final class LoginByAuthCallback extends RequestCallback {

	final Context context;
	final UserHelper.AuthCallback listener;

	LoginByAuthCallback(Class<JSONObject> clazz, Context context, UserHelper.AuthCallback listener) {
		super(clazz);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object data) {
		handleAuthLogin((JSONObject) data);
	}

	public void handleAuthLogin(JSONObject response) {
		super.onSuccess(response);
		// The path comes from UserHelper.getLoginByAuthPath, so the removed cookie matches the
		// path that UserHelper.loginByAuth posts to.
		RequestProvider.getInstance().removeCookie(context,
				UserHelper.getLoginByAuthPath(context));
		UserManager.getInstance().saveUserInfo(context, response.toString());
		AnalyticsUtils.updateUserAccount(context);	

        if (listener != null){
        	listener.onCallback();
        }
	}

	@Override
	public void onFailure(int type, int requestCode, String info, String detail) {
		super.onFailure(type, requestCode, info, detail);
	}
}
