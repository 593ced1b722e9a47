/*
 * Turns the save-comment response into a BookHelper.ResultCallback result, passing getMessage() on
 * success and errMsg on failure. The response data itself is never forwarded.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

final class BookCommentCallback extends RequestCallback<String> {

    final BookHelper.ResultCallback listener;

    BookCommentCallback(Class dataList, BookHelper.ResultCallback listener) {
        super(dataList);
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        handleMessage(data);
    }

    public void handleMessage(String data) {
        super.onSuccess(data);
        // A null listener is skipped only here; onFailure calls it directly.
        if (listener != null) {
            listener.result(true, null, getMessage());
        }
    }

    @Override
    public void onFailure(int what, int errCode, String errMsg, String jsonData) {
        super.onFailure(what, errCode, errMsg, jsonData);
        listener.result(false, null, errMsg);
    }
}
