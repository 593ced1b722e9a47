/*
 * Reports the bind-account request to the caller's Handler by sending the Message it was given:
 * arg1 3 on success, and arg1 2 with the error text in obj on failure.
 */
package com.jalvotec.pay.helper;

import android.os.Handler;
import android.os.Message;

import com.jalvotec.dkwg.http.RequestCallback;

/** 绑定模拟炒股账号 */
final class BindAccountHandlerCallback extends RequestCallback {

    final Message msg;
    final Handler handler;

    BindAccountHandlerCallback(Message msg, Handler handler) {
        this.msg = msg;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        msg.arg1 = 3;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, int code, String message, String response) {
        super.onFailure(statusCode, code, message, response);
        msg.arg1 = 2;
        msg.obj = message;
        handler.sendMessage(msg);
    }
}
