/*
 * Receives WeChat SDK callbacks for login and sharing. Each launch or new intent goes to the SDK's
 * handleIntent, which calls back onReq or onResp on this activity. For an authorization response,
 * denial or cancel ends the pending PluginPay flow and closes the screen, while a success code is
 * passed to UserHelper. For a share response, success sends a package-scoped broadcast, and the
 * activity finishes after any result.
 */
package com.jalvotec.dkwg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalvotec.dkwg.config.AppConfig;
import com.jalvotec.pay.helper.LoginHelper;
import com.jalvotec.pay.helper.UserHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.apache.cordova.payment.PluginPay;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.getWxApi(this.getApplicationContext())
				.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("WXEntryActivity", "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("WXEntryActivity", "onPause");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first so that getIntent below returns the new intent rather than the
		// one that started the activity.
		setIntent(intent);
		AppConfig.getWxApi(this.getApplicationContext())
				.handleIntent(this.getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.w(TAG, "onResp" + ((req != null) ? req.toString() : ":null"));

	}

	@Override
	public void onResp(BaseResp resp) {
		// Called before the null check, so it runs for every response, null included.
		AppConfig.onWxResponse();
		if (resp != null) {
			int result = resp.errCode;
			Log.i(TAG, result + resp.toString());

			if (resp instanceof SendAuth.Resp) { // 登录
				switch (result) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					AppConfig.showMessage("用户拒绝授权");
					PluginPay.finsh();
					finish();
					Log.w(TAG, "用户拒绝授权");
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					PluginPay.finsh();
					AppConfig.showMessage("用户取消授权");
					Log.w(TAG, "用户取消授权");
					finish();
					break;
				case BaseResp.ErrCode.ERR_OK:
					SendAuth.Resp loginResp = (SendAuth.Resp) resp;
					String code = loginResp.code;// 成功code
					// Only whether a code arrived is logged, never the code itself; the log below
					// also masks it as stars.
					Log.i(TAG, "code received: " + (code != null));
					if (code != null) {
						UserHelper.loginByWeixinCode(WXEntryActivity.this,
								((SendAuth.Resp) resp).code);
					} else {
						// Without a code there is nothing to log in with, so the screen just
						// closes.
						finish();
					}
					Log.w(TAG,
							"Code:" + (loginResp.code != null ? "***" : null) + ",State"
									+ loginResp.state);
					break;
				// Any other error code on a login response leaves the activity open, with no
				// message and no finish call.
				default:

					break;
				}
			} else if (resp instanceof SendMessageToWX.Resp) {
				switch (result) {
				case BaseResp.ErrCode.ERR_OK:
					Intent shareIntent = new Intent("com.jalvotec.dkwg.SHARESUCCESS");
					// setPackage limits delivery to receivers inside this app.
					shareIntent.setPackage(getPackageName());
					sendBroadcast(shareIntent);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					PluginPay.finsh();
					finish();
					break;
				default:

					break;
				}
				// Runs for every share result, whichever case matched above.
				finish();
			}
		}
	}

	private void requestWechatLogin(String code) {
		LoginHelper loginHelper = new LoginHelper(this, code);
		loginHelper.setFinishOnSuccess(true);
		loginHelper.setListener(new WechatLoginCallback(this));
		loginHelper.login();
	}
}
