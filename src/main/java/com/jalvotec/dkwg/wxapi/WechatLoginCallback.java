/*
 * Listener for a LoginHelper login run from WXEntryActivity: success saves the session id and
 * reports completion, failure shows a message and ends the PluginPay flow; both close the
 * activity.
 */
package com.jalvotec.dkwg.wxapi;

import com.jalvotec.dkwg.config.AppConfig;
import com.jalvotec.pay.helper.LoginHelper;

import org.apache.cordova.payment.PluginPay;

class  WechatLoginCallback implements LoginHelper.LoginListener {
 final WXEntryActivity activity;
    
 WechatLoginCallback(WXEntryActivity entryActivity)
    {
        super();
        activity = entryActivity;
    }

	@Override
	public void onSuccess(String sessionId)
	{
		AppConfig.saveLoginResult(activity.getApplicationContext(), sessionId);
		AppConfig.onLoginComplete();
		activity.finish();
	}

	@Override
	public void onFailure()
	{
		AppConfig.showMessage("用户授权失败");
		PluginPay.finsh();
		activity.finish();
	}

}
