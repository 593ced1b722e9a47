/*
 * Handles the reply to the code-based Weixin login. On success the loading dialog closes and the
 * activity finishes; then either the account is already bound and is saved, or the user is sent to
 * WxBindPhoneActivity with the returned token. On failure the dialog closes and the info text is
 * shown as a toast.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;
import android.content.Intent;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.WxBindPhoneActivity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

import org.json.JSONObject;

final class WxLoginCallback extends RequestCallback {

	final LoadingDialog loadingDialog;
	final Activity activity;

	WxLoginCallback(Class<JSONObject> clazz, LoadingDialog loadingDialog, Activity activity) {
		super(clazz);
		this.loadingDialog = loadingDialog;
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		handleWxLogin((JSONObject) data);
	}

	@Override
	public void onFailure(int type, int requestCode, String info, String detail) {
		super.onFailure(type, requestCode, info, detail);
		loadingDialog.dismiss();
		ToastUtil.showShortToast(activity, info);
	}

	public void handleWxLogin(JSONObject response) {
		super.onSuccess(response);
		loadingDialog.dismiss();
		// finish() only asks for the activity to close, so this activity can still start the next
		// screen and send the broadcast below.
		activity.finish();

        // A missing isBindMobile counts as 0 and sends the user to the bind screen; only a value
        // of 1 saves the login here.
        if (response.optInt("isBindMobile", 0) == 1) {
            UserManager.getInstance().saveUserInfo(activity,
                    response.toString());
            
        	AnalyticsUtils.updateUserAccount(activity);
        	
			activity.sendBroadcast(new Intent("wechat_login_success_broadcastreciver"));
        } else {
        	String token = response.optString("token");
    		Intent intent = new Intent(activity, WxBindPhoneActivity.class);
    		intent.putExtra("type", 2);
    		intent.putExtra("token", token);
    		activity.startActivity(intent);        	
        }
	}
}
