/*
 * Forwards the chapter list to an optional outer callback. It receives the response as a list of
 * RetailCampsCourseModel and passes it on unchanged, while failures are relayed with every
 * argument.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.entity.RetailCampsCourseModel;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

final class ChapterListCallback extends RequestCallback<RetailCampsCourseModel> {

    final RequestCallback callback;

    ChapterListCallback(Class dataClass, RequestCallback callback) {
        super(dataClass);
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<RetailCampsCourseModel> list) {
        // Only the no-argument base success event runs, so the base never sees the list.
        super.onSuccess();
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    @Override
    public void onFailure(int what, int errCode, String errMsg, String jsonData) {
        super.onFailure(what, errCode, errMsg, jsonData);
        if (callback != null) {
            callback.onFailure(what, errCode, errMsg, jsonData);
        }
    }
}
