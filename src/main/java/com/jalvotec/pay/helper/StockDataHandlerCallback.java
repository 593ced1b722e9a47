/*
 * Posts the first quote of the response to a Handler as obj with arg1 1, taking a fresh Message
 * from that handler for each result.
 */
package com.jalvotec.pay.helper;

import android.os.Handler;
import android.os.Message;

import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.StockNewData;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

/** 读取实时行情数据 */
final class StockDataHandlerCallback extends RequestCallback<StockNewData> {

    final Handler handler;

    StockDataHandlerCallback(Class cls, Handler handler) {
        super(cls);
        this.handler = handler;
    }

    @Override
    public void onSuccess(List<StockNewData> list) {
        super.onSuccess(list);
        Stock stock = null;
        // An empty list still counts as success: arg1 stays 1 and obj is null, so receivers must
        // check obj and not only arg1.
        if (list.size() > 0) {
            stock = list.get(0);
        }
        Message msg = handler.obtainMessage();
        msg.obj = stock;
        msg.arg1 = 1;
        handler.sendMessage(msg);
    }

    /**
     * A failure sends a message with arg1 0 and a null obj.
     */
    @Override
    public void onFailure(int statusCode, int code, String message, String response) {
        super.onFailure(statusCode, code, message, response);
        Message msg = handler.obtainMessage();
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }
}
