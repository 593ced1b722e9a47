/*
 * Reports a comment-agree request to a BookHelper.ResultCallback as a plain flag: true with an
 * empty message on success, false with the server error message on failure, and null data in both
 * cases.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

final class AgreeCommentCallback extends RequestCallback<String> {

    final BookHelper.ResultCallback listener;

    AgreeCommentCallback(BookHelper.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        listener.result(true, null, "");
    }

    @Override
    public void onFailure(int what, int errCode, String errMsg, String jsonData) {
        super.onFailure(what, errCode, errMsg, jsonData);
        listener.result(false, null, errMsg);
    }
}
