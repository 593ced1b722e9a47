/*
 * Passes the reply of the income-record query on to a RecordListListener, the same way the consume
 * callback does. The base handling runs first, and then the listener gets the ConsumeEntity list,
 * or on failure only the message text, with the error and request codes dropped.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.entity.ConsumeEntity;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

final class IncomeListCallback extends RequestCallback<ConsumeEntity> {

	/**
	 * Must be non-null, because both handlers call it without a check.
	 */
	final UserHelper.RecordListListener listener;

	IncomeListCallback(Class<ConsumeEntity> clazz, UserHelper.RecordListListener listener) {
		super(clazz);
		this.listener = listener;
	}

	@Override
	public void onSuccess(List<ConsumeEntity> response) {
		super.onSuccess(response);
		listener.onSuccess(response);
	}

	@Override
	public void onFailure(int errorCode, int requestCode, String message, String response) {
		super.onFailure(errorCode, requestCode, message, response);
		listener.onFailure(message);
	}
}
