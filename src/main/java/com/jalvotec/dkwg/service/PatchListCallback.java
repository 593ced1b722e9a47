/*
 * Request callback that carries the context and patch manager PatchDownloader reads from it. A
 * successful string response is submitted as JSON to a new PatchDownloader through
 * RequestExecutor. Failures are passed only to the base class.
 */
package com.jalvotec.dkwg.service;

import android.content.Context;

import com.alipay.euler.andfix.patch.PatchManager;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestExecutor;

final class PatchListCallback extends RequestCallback<String> {
    final Context context;
    final PatchManager patchManager;

    PatchListCallback(Class<String> cls, Context context, PatchManager patchManager) {
        super(cls);
        this.context = context;
        this.patchManager = patchManager;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        RequestExecutor.getInstance().submit(new PatchDownloader(this, result));
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
    }
}
