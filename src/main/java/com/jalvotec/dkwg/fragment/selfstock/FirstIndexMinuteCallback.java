/*
 * Feeds new minute data for the first (Shanghai) index chart. Each primary response is merged into
 * shanghaiMinuteData, the current quote is appended, and the trend view is redrawn. The requester
 * is then set up for the next fetch. The preClose and currentMarketData fields read here are the
 * same shared fields that the second and third index callbacks use.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

class FirstIndexMinuteCallback implements com.velrodor.sdk.market.MarketDataListener {

    final SelfStockFragment owner;

    FirstIndexMinuteCallback(SelfStockFragment selfStockFragment) {
        owner = selfStockFragment;
    }

    @Override
    public void onMarketData(com.velrodor.sdk.market.MarketDataResponse response) {
        // The progress bar is hidden on every response, including ones that are not primary and so
        // change no data.
        owner.marketProgressBar.setVisibility(View.INVISIBLE);
        if (response.isPrimary()) {
            // The merge result replaces the field, so later merges build on everything received so
            // far.
            owner.shanghaiMinuteData = com.velrodor.market.helper.MarketDataUtils.mergeKLines(owner.shanghaiMinuteData, response.getBoards(), owner.preClose);
            com.velrodor.market.helper.MarketDataUtils.appendQuote(owner.shanghaiMinuteData, owner.currentMarketData, owner.preClose);
            owner.shanghaiTrendView.setMinuteData(owner.preClose, owner.shanghaiMinuteData);
            // Slot 0 of the requester asks for the count and start index taken from the merged data.
            owner.shanghaiRequester.setLimit(0, owner.getBaseValue(owner.shanghaiMinuteData));
            owner.shanghaiRequester.setOffset(0, owner.getPrecision(owner.shanghaiMinuteData));
        }
    }
}
