/*
 * Passes the server's reply to an order-status query on to a callback supplied by the caller. The
 * base class handles success and failure first. If there is no inner callback, only the base
 * handling runs.
 */
package com.jalvotec.dkwg.wxpay;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONObject;

class CallbackQueryCallback extends RequestCallback {

	final WxPayManager manager;
	final RequestCallback callback;

	@SuppressWarnings("rawtypes")
	CallbackQueryCallback(WxPayManager manager, Class type, RequestCallback callback) {
		super(type);
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object body) {
		JSONObject callbackObject = (JSONObject) body;
		handleCallbackResponse(callbackObject);
	}

	public void handleCallbackResponse(JSONObject callbackObject) {
		super.onSuccess();
		if (callback != null) {
			setCloneCallback(callback);
			callback.onSuccess(callbackObject);
		}
	}

	@Override
	public void onFailure(int status, int code, String reason, String message) {
		super.onFailure(status, code, reason, message);
		if (reason == null) {
			// Only the inner callback sees this placeholder; the base handling above has already
			// received the original null.
			reason = "正在处理中";
		}
		if (callback != null) {
			setCloneCallback(callback);
			callback.onFailure(status, code, reason, message);
		}
	}

}
