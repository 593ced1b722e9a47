/*
 * Turns a chapter-content response into one of two objects for the outer callback: a parsed
 * BookDetails.PayOver on success, or a BookDetails.ToPay when the server fails with code 1001. A
 * parse error in either branch is reported as a failure, carrying a fixed message and the raw
 * JSON.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.entity.BookDetails;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.GsonUtil;

final class ChapterContentCallback extends RequestCallback<String> {

    final RequestCallback callback;

    ChapterContentCallback(Class dataClass, RequestCallback callback) {
        super(dataClass);
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        handleContent(data);
    }

    public void handleContent(String data) {
        super.onSuccess(data);
        try {
            // Any exception thrown while parsing, not only a syntax error, ends in onFailure with
            // what and errCode set to 0.
            BookDetails.PayOver details = GsonUtil.getGson().fromJson(data, BookDetails.PayOver.class);
            if (callback != null) {
                callback.onSuccess(details);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(0, 0, "数据解析错误", data);
            }
        }
    }

    @Override
    public void onFailure(int what, int errCode, String errMsg, String jsonData) {
        super.onFailure(what, errCode, errMsg, jsonData);
        // 1001: the chapter has to be paid for; the payload describes the payment
        if (errCode == 1001) {
            try {
                // The error payload is delivered through onSuccess, so callers receive either
                // PayOver or ToPay there and must check the type before using it.
                BookDetails.ToPay details = GsonUtil.getGson().fromJson(jsonData, BookDetails.ToPay.class);
                if (callback != null) {
                    callback.onSuccess(details);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailure(what, errCode, "数据解析错误", jsonData);
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(what, errCode, errMsg, jsonData);
            }
        }

    }
}
