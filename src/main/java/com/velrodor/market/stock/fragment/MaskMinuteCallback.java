/*
 * Handles each reply for the overlay stock's minute series. Replies that are not primary are
 * ignored; primary ones are merged into the fragment's overlay list and drawn on the trend chart.
 * It then rewrites the offset and limit of slot 7 so that later replies carry only the tail.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.market.helper.MarketDataUtils;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class MaskMinuteCallback implements MarketDataListener {

    final StockMinuteFragment fragment;

    MaskMinuteCallback(StockMinuteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (!response.isPrimary()) {
            return;
        }

        fragment.mMaskMinuteList = MarketDataUtils.mergeKLines(fragment.mMaskMinuteList, response.getBoards(), fragment.mDayCount);
        fragment.mTrendView.setMaskMinuteData(fragment.mMaskMinuteList);

        // 更新叠加分时请求(7)的偏移和数量
        fragment.mRequest.setOffset(7, fragment.lastDataIndex(fragment.mMaskMinuteList));
        // With 241 points in the last overlay series, the offset becomes 240 and the limit becomes
        // 1.
        fragment.mRequest.setLimit(7, fragment.getDayCountFor(fragment.mMaskMinuteList));

        if (fragment.mMaskData.setCode == 2) {
            fragment.cancelMinuteRequest();
        }
    }

}
