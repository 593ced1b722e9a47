/*
 * Receives the number of held shares that can be sold for the loaded stock. It stores that number
 * as the fragment's available count and refreshes the label and action button. A failure shows the
 * message as a toast.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.http.RequestCallback;

class PositionCallback extends RequestCallback {
    final SimulateTradeFragment fragment;

    PositionCallback(SimulateTradeFragment simulateTradeFragment) {
        fragment = simulateTradeFragment;
    }

    @Override
    public void onSuccess(Object data) {
        handleAvailable((Long) data);
    }

    public void handleAvailable(Long data) {
        fragment.availableCount = data;
        fragment.updateAvailable(data);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.showToast(message);
    }
}
