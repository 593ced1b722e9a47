/*
 * Feeds market data into a base-index button view: a response is ignored unless the view is
 * attached and the response is primary. Otherwise the first quote is bound to the view and passed
 * on to the view's callback.
 */
package com.velrodor.market.view;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.UPMarketData;

import java.util.List;

class MarketBaseIndexDataListener implements MarketDataListener {
    final MarketBaseIndexButtonView view;

    MarketBaseIndexDataListener(MarketBaseIndexButtonView view) {
        this.view = view;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if(!view.attached || !response.isPrimary()) return;
        List<UPMarketData> datas = response.getQuotes();
        if(datas != null && !datas.isEmpty()) {
            UPMarketData data = datas.get(0);
            if(data != null) {
                view.bindData(data);
            }
            // The callback runs even when that first quote is null, so it can receive null.
            if(view.callback != null) {
                view.callback.onDataChanged(data);
            }
        }
    }
}
