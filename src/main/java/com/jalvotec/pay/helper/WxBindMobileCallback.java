/*
 * Finishes the request that binds a mobile number to a Weixin login. It passes the outcome to an
 * optional caller callback and closes the loading dialog. On success it also finishes the
 * activity, saves the reply JSON as user info, updates analytics and sends the login-success
 * broadcast.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;
import android.content.Intent;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.LoadingDialog;

import org.json.JSONObject;

final class WxBindMobileCallback extends RequestCallback {

	final LoadingDialog loadingDialog;
	final RequestCallback callback;
	final Activity activity;

	WxBindMobileCallback(Class<JSONObject> clazz, LoadingDialog loadingDialog, RequestCallback callback, Activity activity) {
		super(clazz);
		this.loadingDialog = loadingDialog;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		handleBindSuccess((JSONObject)data);
	}

	@Override
	public void onFailure(int type, int requestCode, String info, String detail) {
		super.onFailure(type, requestCode, info, detail);
		loadingDialog.dismiss();
		if (callback != null){
			callback.onFailure(type, requestCode, info, detail);
		}
	}

	public void handleBindSuccess(JSONObject response){
		super.onSuccess(response);
		
		if (callback != null){
			// The caller hears of success before the dialog closes and before the user info is
			// saved, so the saved user is not yet updated when its onSuccess runs.
			callback.onSuccess(response);
		}
		
		loadingDialog.dismiss();
		activity.finish();
        UserManager.getInstance().saveUserInfo(activity, response.toString());
        
        AnalyticsUtils.updateUserAccount(activity);
        
		activity.sendBroadcast(new Intent("wechat_login_success_broadcastreciver"));
	}
}
