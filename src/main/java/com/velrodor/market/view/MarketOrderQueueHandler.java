/*
 * Blinks the order queue view. Each message sets the display mode and redraws. It also schedules
 * the next message with the mode flipped and the counter raised, until the counter passes 4 and
 * the mode is forced off.
 */
package com.velrodor.market.view;

import android.os.Handler;
import android.os.Message;

class MarketOrderQueueHandler extends Handler {
    final MarketStockOrderQueueView view;

    MarketOrderQueueHandler(MarketStockOrderQueueView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Starting from arg2 0, messages 0 to 4 alternate the mode and message 5 ends the run.
        if (msg.arg2 <= 4) {
            view.displayMode = msg.arg1;
            Message queue = obtainMessage();
            queue.arg2 = ++msg.arg2;
            queue.arg1 = (view.displayMode == MarketStockOrderQueueView.FLAG_OFF ? MarketStockOrderQueueView.FLAG_ON : MarketStockOrderQueueView.FLAG_OFF);
            sendMessageDelayed(queue, MarketStockOrderQueueView.REFRESH_DELAY);
        } else {
            view.displayMode = MarketStockOrderQueueView.FLAG_OFF;
        }
        view.invalidate();
    }
}
