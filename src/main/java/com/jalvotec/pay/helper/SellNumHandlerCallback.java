/*
 * Posts the sellable quantity to a Handler: arg1 4 with the Long from sellNum in obj on success,
 * and arg1 5 with the error text on failure. The Message is the one the caller obtained from that
 * same handler.
 */
package com.jalvotec.pay.helper;

import android.os.Handler;
import android.os.Message;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONObject;

/** 卖出数量 */
final class SellNumHandlerCallback extends RequestCallback {

    final Message msg;
    final Handler handler;

    SellNumHandlerCallback(Class cls, Message msg, Handler handler) {
        super(cls);
        this.msg = msg;
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object json) {
        handleSellNum((JSONObject) json);
    }

    public void handleSellNum(JSONObject json) {
        super.onSuccess(json);
        // A missing or non-numeric sellNum becomes 0, so receivers see 0 rather than null in obj.
        Long sellNum = json.optLong("sellNum");
        msg.arg1 = 4;
        msg.obj = sellNum;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, int code, String message, String response) {
        super.onFailure(statusCode, code, message, response);
        msg.arg1 = 5;
        msg.obj = message;
        handler.sendMessage(msg);
    }
}
