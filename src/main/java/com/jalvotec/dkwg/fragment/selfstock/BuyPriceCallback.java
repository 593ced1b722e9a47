/*
 * Receives the number of shares that can be bought for the quoted stock. It stores that number on
 * the trade fragment, reached through the quote callback, and refreshes the available label and
 * the action button. A failure shows a toast.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.http.RequestCallback;

class BuyPriceCallback extends RequestCallback {
    final QuoteCallback quoteCallback;

    BuyPriceCallback(QuoteCallback quoteCallback) {
        this.quoteCallback = quoteCallback;
    }

    @Override
    public void onSuccess(Object data) {
        handleAvailable((Long) data);
    }

    public void handleAvailable(Long data) {
        quoteCallback.fragment.availableCount = data;
        quoteCallback.fragment.updateAvailable(data);
    }

    @Override
    public void onFailure(int reqCode, int code, String error, String errorMessage) {
        super.onFailure(reqCode, code, error, errorMessage);
        quoteCallback.fragment.showToast(error);
    }
}
