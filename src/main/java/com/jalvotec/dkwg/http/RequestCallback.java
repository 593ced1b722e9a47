package com.jalvotec.dkwg.http;

import com.jalvotec.dkwg.util.LoadingDialog;

/**
 * The callback the screens hand to RequestProvider. Parsing and delivery stand in ResultCallback;
 * this adds the optional loading dialog, closed when the result arrives, and getData, which gets
 * the parsed data (the raw data text when no class was given) on success and null on failure.
 */
public class RequestCallback<T> extends ResultCallback<T> {

	private LoadingDialog loadingDialog;

	public RequestCallback() {
	}

	/** clazz: the type the data is parsed into; callers hand it over as a Class of any type. */
	public RequestCallback(Class<?> clazz) {
		// Unchecked cast: nothing checks clazz against T, so a mismatch shows only where the
		// parsed data is used.
		super((Class<T>) clazz);
	}

	public RequestCallback(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	public RequestCallback(Class<?> clazz, LoadingDialog loadingDialog) {
		super((Class<T>) clazz);
		this.loadingDialog = loadingDialog;
	}

	public void getData(T data) {
	}

	@Override
	public void onSuccess() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// Without parsed data, the raw data text is handed on, cast to T.
		getData((T) getData());
	}

	@Override
	public void onSuccess(T data) {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		getData(data);
	}

	@Override
	public void onFailure(int status, int code, String message, String data) {
		// The dialog shows the failure message before it closes.
		if (loadingDialog != null)
			loadingDialog.scheduleDefaultDismissWithText(message);
		// Failure always reaches getData as null, so overrides must treat null as failure.
		getData((T) null);
	}
}
