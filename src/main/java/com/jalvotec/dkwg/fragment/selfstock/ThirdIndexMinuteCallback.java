/*
 * Feeds new minute data for the third (ChiNext) index chart, in the same steps as the other two
 * indexes. Each primary response is merged into chinextMinuteData, the shared current quote is
 * appended with the shared preClose, and chinextTrendView is redrawn. Requester slot 0 is then set
 * up for the next fetch.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

class ThirdIndexMinuteCallback implements com.velrodor.sdk.market.MarketDataListener {

    final SelfStockFragment owner;

    ThirdIndexMinuteCallback(SelfStockFragment selfStockFragment) {
        owner = selfStockFragment;
    }

    @Override
    public void onMarketData(com.velrodor.sdk.market.MarketDataResponse response) {
        // Runs for every response, so the loading bar disappears even when nothing is merged.
        owner.marketProgressBar.setVisibility(View.INVISIBLE);
        if (response.isPrimary()) {
            owner.chinextMinuteData = com.velrodor.market.helper.MarketDataUtils.mergeKLines(owner.chinextMinuteData, response.getBoards(), owner.preClose);
            com.velrodor.market.helper.MarketDataUtils.appendQuote(owner.chinextMinuteData, owner.currentMarketData, owner.preClose);
            owner.chinextTrendView.setMinuteData(owner.preClose, owner.chinextMinuteData);
            // Both values come from the data just merged, so the next request depends on the data
            // already held.
            owner.chinextRequester.setLimit(0, owner.getBaseValue(owner.chinextMinuteData));
            owner.chinextRequester.setOffset(0, owner.getPrecision(owner.chinextMinuteData));
        }
    }
}
