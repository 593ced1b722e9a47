/*
 * Writes the net flow of each primary response into the three index labels, formatted by
 * FormatUtil.formatLargeNumber; a null or empty list leaves the labels unchanged.
 */
package com.velrodor.market.grail;

import com.velrodor.base.format.FormatUtil;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.UPMarketData;

import java.util.List;

/**
 * 三个指数的资金数据加载回调
 *
 */
class ZjfyCallback implements MarketDataListener {
    final GrailFragment owner;

    ZjfyCallback(GrailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            List<UPMarketData> dataList = response.getQuotes();
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            // Labels are matched by position, so the response must list the indexes in the order
            // loadIndexFlow requested them (000001, 399001, 399006) and hold at most three items.
            for (int i = 0; i < dataList.size(); i++) {
                UPMarketData data = dataList.get(i);
                owner.zlzjValueViews.get(i).setText(FormatUtil.formatLargeNumber(data.tickNetFlow));
            }
        }
    }
}
