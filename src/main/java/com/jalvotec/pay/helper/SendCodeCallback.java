/*
 * Turns the result of a verification-code request into onSendCodeSuccess, or into onSendCodeFailed
 * with the info text, after the base handling. The listener must be non-null.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

final class SendCodeCallback extends RequestCallback {
	final UserHelper.SendCodeListener listener;

	SendCodeCallback(UserHelper.SendCodeListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		super.onSuccess();
		listener.onSendCodeSuccess();
	}

	@Override
	public void onFailure(int type, int requestCode, String info, String detail) {
		super.onFailure(type, requestCode, info, detail);
		listener.onSendCodeFailed(info);
	}
}
