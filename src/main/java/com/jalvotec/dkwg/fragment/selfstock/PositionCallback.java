package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.http.RequestCallback;

/**
 * Stores the sellable position for the selected stock. It is used only on the sell side and drives
 * the label, button and ratio keys.
 */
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
    public void onFailure(int reqCode, int code, String error, String errorMessage) {
        super.onFailure(reqCode, code, error, errorMessage);
        fragment.showToast(error);
    }
}
