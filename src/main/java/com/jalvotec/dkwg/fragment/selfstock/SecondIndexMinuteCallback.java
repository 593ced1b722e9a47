/*
 * Feeds new minute data for the second (Shenzhen) index chart, in the same steps as the first
 * index. Each primary response is merged into shenzhenMinuteData, the shared current quote is
 * appended using the shared preClose, and the trend view is redrawn. Requester slot 0 is then set
 * from the merged data for the next fetch.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

class SecondIndexMinuteCallback implements com.velrodor.sdk.market.MarketDataListener {

    final SelfStockFragment owner;

    SecondIndexMinuteCallback(SelfStockFragment selfStockFragment) {
        owner = selfStockFragment;
    }

    @Override
    public void onMarketData(com.velrodor.sdk.market.MarketDataResponse response) {
        // Hidden for every response, whether or not it is primary.
        owner.marketProgressBar.setVisibility(View.INVISIBLE);
        if (response.isPrimary()) {
            owner.shenzhenMinuteData = com.velrodor.market.helper.MarketDataUtils.mergeKLines(owner.shenzhenMinuteData, response.getBoards(), owner.preClose);
            com.velrodor.market.helper.MarketDataUtils.appendQuote(owner.shenzhenMinuteData, owner.currentMarketData, owner.preClose);
            owner.shenzhenTrendView.setMinuteData(owner.preClose, owner.shenzhenMinuteData);
            // The limit and offset come from the data just merged, so each fetch depends on what
            // earlier responses supplied.
            owner.shenzhenRequester.setLimit(0, owner.getBaseValue(owner.shenzhenMinuteData));
            owner.shenzhenRequester.setOffset(0, owner.getPrecision(owner.shenzhenMinuteData));
        }
    }
}
