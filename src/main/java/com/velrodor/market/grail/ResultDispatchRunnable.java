/*
 * Delivers one LoadResult to its ResultCallback when DataCache's main-looper Handler runs it;
 * deliverResult has already ruled out a null callback.
 */
package com.velrodor.market.grail;

class ResultDispatchRunnable implements Runnable {

    final MarketDataLoader.DataCache cache;
    final MarketDataLoader.ResultCallback callback;
    final LoadResult result;

    ResultDispatchRunnable(MarketDataLoader.DataCache cache, MarketDataLoader.ResultCallback callback, LoadResult result) {
        this.cache = cache;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
