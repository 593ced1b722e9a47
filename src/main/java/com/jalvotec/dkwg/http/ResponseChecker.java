package com.jalvotec.dkwg.http;

import android.content.Context;

import org.json.JSONObject;

/**
 * Looks at a raw response before it is handed on: a missing or unreadable body, or the auth code
 * of the JSON envelope {errcode, status, errmessage, data}, counts as an error, so that
 * RequestWrapper sends the request once more for a logged-in user.
 */
final class ResponseChecker {

	private boolean error;

	void check(Context context, String response, Object tag, String url) {
		// Reset on every call, so the result never carries over from an earlier response.
		error = false;
		if (response == null) {
			error = true;
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			// A missing errcode counts as success; only the auth code marks an error, so other
			// server errors pass on.
			error = json.optInt("errcode", ResultCallback.RESP_CODE_SUCCESS) == ResultCallback.RESP_CODE_AUTH;
		} catch (Exception e) {
			error = true;
		}
	}

	boolean hasError() {
		return error;
	}
}
