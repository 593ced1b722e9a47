/*
 * Shows a pay result screen and takes WeChat SDK payment callbacks through handleIntent. A pay
 * response with errCode 0, -1 or -2 is reported to the current callback context of PluginPay as 0,
 * 1 or 2, then a package-scoped broadcast is sent; every response ends with finish.
 */
package com.jalvotec.dkwg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.config.AppConfig;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.apache.cordova.payment.PluginPay;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);

		findViewById(R.id.gobackView).setOnClickListener(new GoBackClickListener(this));

		AppConfig.getWxApi(this.getApplicationContext()).handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		AppConfig.getWxApi(this.getApplicationContext()).handleIntent(this.getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type skip reporting but still reach finish below.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Log.e("WXPayEntryActivity", "pay result code : " + resp.errCode);
			if (resp.errCode == 0) {
				// Reporting is skipped when there is no PluginPay instance or no current callback
				// context; the broadcast is still sent.
				if (PluginPay.getInstance() != null && PluginPay.getInstance().getCurrentCallbackContext() != null)
					PluginPay.getInstance().getCurrentCallbackContext().success(0);
				sendPayResultBroadcast();
			} else if (resp.errCode == -1) {
				if (PluginPay.getInstance() != null && PluginPay.getInstance().getCurrentCallbackContext() != null)
					PluginPay.getInstance().getCurrentCallbackContext().success(1);
				sendPayResultBroadcast();
			} else if (resp.errCode == -2) {
				if (PluginPay.getInstance() != null && PluginPay.getInstance().getCurrentCallbackContext() != null)
					PluginPay.getInstance().getCurrentCallbackContext().success(2);
				sendPayResultBroadcast();
			}
		}
		finish();
	}

	/**
	 * The intent carries no extras, so receivers learn only that a result arrived, not which code
	 * it had.
	 */
	private void sendPayResultBroadcast() {
		Intent intent = new Intent("com.jalvotec.dkwg.PAY_SUCCESS");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
}
