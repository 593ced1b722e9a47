/*
 * Wraps a listener and a response as a Runnable so MarketResponseHandler.postCallback can queue
 * the delivery on the main looper's Handler.
 */
package com.velrodor.sdk.market.internal;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

/**             
 * 主线程分发汇报               
 * @hide
 * */            
final class MainThreadCallback implements Runnable {
    final MarketDataListener callback;

    final MarketDataResponse result;

    MainThreadCallback(MarketDataListener callback, MarketDataResponse result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable; through postCallback that is the main
        // thread.
        callback.onMarketData(result);
    }
}
