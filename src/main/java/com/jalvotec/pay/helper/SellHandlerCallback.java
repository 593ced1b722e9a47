/*
 * Turns the sell request's result into a Handler message through
 * SimulatedStockHelper.sendResultMessage: arg1 6 with getMessage() on success, and arg1 3 with the
 * error text on failure, the same codes BuyHandlerCallback uses.
 */
package com.jalvotec.pay.helper;

import android.os.Handler;
import android.os.Message;

import com.jalvotec.dkwg.http.RequestCallback;

/** 卖出 */
final class SellHandlerCallback extends RequestCallback {

    final Handler handler;
    final Message msg;

    SellHandlerCallback(Handler handler, Message msg) {
        this.handler = handler;
        this.msg = msg;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        SimulatedStockHelper.sendResultMessage(handler, msg, 6, getMessage());
    }

    @Override
    public void onFailure(int statusCode, int code, String message, String response) {
        super.onFailure(statusCode, code, message, response);
        SimulatedStockHelper.sendResultMessage(handler, msg, 3, message);
    }
}
