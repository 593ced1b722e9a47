/*
 * Removes one trade number from the saved pending pool when a status query for it completes.
 * Success always removes it. Failure removes it only when a message is present; otherwise the
 * number stays for a later recovery pass.
 */
package com.jalvotec.dkwg.wxpay;

import android.content.Context;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONObject;

class TradeNoCleanupCallback extends RequestCallback {

	final WxPayManager manager;
	final Context context;
	final String tradeNo;

	TradeNoCleanupCallback(WxPayManager manager, Context context, String tradeNo) {
		this.manager = manager;
		this.context = context;
		this.tradeNo = tradeNo;
	}

	@Override
	public void onSuccess(Object body) {
		JSONObject data = (JSONObject) body;
		handleConfirmResponse(data);
	}

	@Override
	public void onFailure(int status, int code, String reason, String message) {
		if (message != null) {
			manager.removeTradeNo(context, tradeNo);
		}
	}

	public void handleConfirmResponse(JSONObject data) {
		manager.removeTradeNo(context, tradeNo);
	}

}
