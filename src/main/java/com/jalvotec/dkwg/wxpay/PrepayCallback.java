/*
 * Turns the server's reply to an order-creation request into a flat string map holding the fields
 * that the WeChat pay request needs. It records the order's trade number, then hands the map to
 * the caller's callback. The trade number is saved before the caller is notified, so a payment
 * started from the map is already in the pending pool for later recovery. Failures are forwarded
 * unchanged.
 */
package com.jalvotec.dkwg.wxpay;

import android.content.Context;

import com.jalvotec.dkwg.http.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PrepayCallback extends RequestCallback {

	final WxPayManager manager;
	final Context context;
	final RequestCallback callback;

	@SuppressWarnings("rawtypes")
	PrepayCallback(WxPayManager manager, Class type, Context context, RequestCallback callback) {
		super(type);
		this.manager = manager;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object body) {
		JSONObject orderObject = (JSONObject) body;
		handleOrderResponse(orderObject);
	}

	public void handleOrderResponse(JSONObject orderObject) {
		// The base handling receives the raw JSON, not the converted map.
		super.onSuccess(orderObject);
		Map<String, String> result = new HashMap<String, String>();
		// optString returns an empty string for an absent key, so every key appears in the map
		// even when the reply leaves it out.
		String appId = orderObject.optString(WxPayManager.KEY_APP_ID);
		String partnerId = orderObject.optString(WxPayManager.KEY_PARTNER_ID);
		String prepayId = orderObject.optString(WxPayManager.KEY_PREPAY_ID);
		String packageValue = orderObject.optString(WxPayManager.KEY_PACKAGE);
		String nonceStr = orderObject.optString(WxPayManager.KEY_NONCE_STR);
		String timeStamp = orderObject.optString(WxPayManager.KEY_TIME_STAMP);
		String paySign = orderObject.optString(WxPayManager.KEY_PAY_SIGN);
		String outTradeNo = orderObject.optString(WxPayManager.KEY_OUT_TRADE_NO);
		result.put(WxPayManager.KEY_APP_ID, appId);
		result.put(WxPayManager.KEY_PARTNER_ID, partnerId);
		result.put(WxPayManager.KEY_PREPAY_ID, prepayId);
		result.put(WxPayManager.KEY_PACKAGE, packageValue);
		result.put(WxPayManager.KEY_NONCE_STR, nonceStr);
		result.put(WxPayManager.KEY_TIME_STAMP, timeStamp);
		result.put(WxPayManager.KEY_PAY_SIGN, paySign);
		result.put(WxPayManager.KEY_OUT_TRADE_NO, outTradeNo);
		// saveTradeNo skips null or blank numbers, so a reply without a trade number leaves the
		// pending pool unchanged.
		manager.saveTradeNo(context, outTradeNo);
		if (callback != null) {
			callback.onSuccess(result);
		}
	}

	@Override
	public void onFailure(int status, int code, String reason, String message) {
		super.onFailure(status, code, reason, message);
		if (callback != null) {
			callback.onFailure(status, code, reason, message);
		}
	}

}
