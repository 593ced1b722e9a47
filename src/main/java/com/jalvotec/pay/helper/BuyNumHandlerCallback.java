/*
 * Posts the buyable quantity to a Handler: arg1 7 with the Long from buyNum in obj on success, and
 * arg1 8 with the error text on failure. The Message is the one the caller obtained from that same
 * handler.
 */
package com.jalvotec.pay.helper;

import android.os.Handler;
import android.os.Message;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONObject;

/** 买入数量 */
final class BuyNumHandlerCallback extends RequestCallback {

    final Message msg;
    final Handler handler;

    BuyNumHandlerCallback(Class cls, Message msg, Handler handler) {
        super(cls);
        this.msg = msg;
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object json) {
        handleBuyNum((JSONObject) json);
    }

    public void handleBuyNum(JSONObject json) {
        super.onSuccess(json);
        // A missing or non-numeric buyNum becomes 0, so receivers see 0 rather than null in obj.
        Long buyNum = json.optLong("buyNum");
        msg.arg1 = 7;
        msg.obj = buyNum;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, int code, String message, String response) {
        super.onFailure(statusCode, code, message, response);
        msg.obj = message;
        msg.arg1 = 8;
        handler.sendMessage(msg);
    }
}
