/*
 * Second step of the stock-list refresh: takes the server's library reply as a string and submits
 * it, together with the new version this callback carries, to RequestExecutor as a StockParseTask.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestExecutor;

class LibraryCallback extends RequestCallback {
    final VersionCallback owner;
    final String version;

    LibraryCallback(VersionCallback owner, Class clazz, String version) {
        super(clazz);
        this.owner = owner;
        this.version = version;
    }

    @Override
    public void onSuccess(Object result) {
        handleLibraries((String) result);
    }

    public void handleLibraries(String data) {
        RequestExecutor.getInstance().submit(new StockParseTask(this, data));
    }
}
