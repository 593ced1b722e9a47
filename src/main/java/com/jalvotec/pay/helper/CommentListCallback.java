/*
 * Hands a parsed BookCommentWrapper to a BookHelper.ResultCallback as its data, after base-class
 * handling. A failure gives false, null data and the server message.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.entity.BookCommentWrapper;
import com.jalvotec.dkwg.http.RequestCallback;

final class CommentListCallback extends RequestCallback<BookCommentWrapper> {

    final BookHelper.ResultCallback listener;

    CommentListCallback(Class dataClass, BookHelper.ResultCallback listener) {
        super(dataClass);
        this.listener = listener;
    }

    @Override
    public void onSuccess(BookCommentWrapper data) {
        handleWrapper(data);
    }

    public void handleWrapper(BookCommentWrapper data) {
        super.onSuccess(data);
        // An empty message, not a null one, accompanies success. listener must be non-null.
        listener.result(true, data, "");
    }

    @Override
    public void onFailure(int what, int errCode, String errMsg, String jsonData) {
        super.onFailure(what, errCode, errMsg, jsonData);
        listener.result(false, null, errMsg);
    }
}
