/*
 * Receives upload progress from the OSS SDK and re-posts it to the main thread through the
 * uploader's mainHandler as a PutProgressRunnable. The callback thus reaches the listener on the
 * UI thread.
 */
package com.jalvotec.dkwg.util;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class UploadProgressCallback implements OSSProgressCallback{
	final OssUploader outer;
	final OssUploader.UploadCallback listener;

	UploadProgressCallback(OssUploader outer, OssUploader.UploadCallback listener) {
		this.outer = outer;
		this.listener = listener;
	}

	/**
	 * The raw callback type delivers the request as Object; it is cast to PutObjectRequest, so
	 * only put uploads may be registered with this callback.
	 */
	public void onProgress(Object request, long currentSize, long totalSize) {
		dispatchProgress((PutObjectRequest) request, currentSize, totalSize);
	}

	public void dispatchProgress(final PutObjectRequest request, final long currentSize, final long totalSize) {

		// With no listener nothing is posted, so progress events are then dropped without touching
		// the handler.
		if (listener != null) {
			outer.mainHandler.post( new PutProgressRunnable(this, request, currentSize, totalSize));
		}
	}
}
