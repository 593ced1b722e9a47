/*
 * Consumes replies for the current stock's minute series. Each primary reply is merged into the
 * fragment's list, the latest quote is appended, the chart is redrawn, and the offset and limit of
 * slot 0 are refreshed for the next request. DDE data that arrived before any minute data is drawn
 * here.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.market.helper.MarketDataUtils;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class MinuteDataCallback implements MarketDataListener {

    final StockMinuteFragment fragment;

    MinuteDataCallback(StockMinuteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (!response.isPrimary()) {
            return;
        }
        fragment.mMinuteList = MarketDataUtils.mergeKLines(fragment.mMinuteList, response.getBoards(), fragment.mDayCount);
        MarketDataUtils.appendQuote(fragment.mMinuteList, fragment.marketData, fragment.mDayCount);
        fragment.mTrendView.setMinuteData(fragment.mDayCount, fragment.mMinuteList);
        // DDE was deferred until now because its volume count comes from the minute list, which
        // was still null when the flows arrived.
        if (fragment.mPendingDde) {
            fragment.mTrendView.setDDEData(fragment.mDdeList, fragment.getVolumeCount());
            fragment.mPendingDde = false;
        }

        // 更新分时请求(0)的偏移和数量
        fragment.mRequest.setOffset(0, fragment.lastDataIndex(fragment.mMinuteList));
        fragment.mRequest.setLimit(0, fragment.getDayCountFor(fragment.mMinuteList));

        if (fragment.marketData.setCode == 2) {
            fragment.cancelMinuteRequest();
        }
    }

}
