/*
 * Relays the parsed RetailCampsDetailsModel from the book-detail request to an optional outer
 * RequestCallback. The base class handles each event first, and failures are forwarded with all
 * four values unchanged.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.entity.RetailCampsDetailsModel;
import com.jalvotec.dkwg.http.RequestCallback;

final class BookDetailCallback extends RequestCallback<RetailCampsDetailsModel> {

    final RequestCallback callback;

    BookDetailCallback(Class dataClass, RequestCallback callback) {
        super(dataClass);
        this.callback = callback;
    }

    @Override
    public void onSuccess(RetailCampsDetailsModel detailsModel) {
        handleDetail(detailsModel);
    }

    public void handleDetail(RetailCampsDetailsModel detailsModel) {
        // The no-argument base onSuccess is used, so only the outer callback sees the model.
        super.onSuccess();
        if (callback != null) {
            callback.onSuccess(detailsModel);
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
