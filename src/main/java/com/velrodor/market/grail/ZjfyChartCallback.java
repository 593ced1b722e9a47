/*
 * Turns each primary response of the sector ranking into one MarketTreeNode per item, in response
 * order, and hands the list to zjfyChartView. A null or empty list keeps the previous chart, and
 * other responses are ignored.
 */
package com.velrodor.market.grail;

import com.velrodor.market.stock.entity.MarketTreeNode;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块资金图表数据加载回调
 *
 */
class ZjfyChartCallback implements MarketDataListener {
    final GrailFragment owner;

    ZjfyChartCallback(GrailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            List<UPMarketData> dataList = response.getQuotes();
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            List<MarketTreeNode> nodeList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                UPMarketData data = dataList.get(i);
                MarketTreeNode node = new MarketTreeNode();
                node.title = data.name;
                node.level = data.setCode;
                node.summary = data.code;
                // minValue keeps the signed net flow while maxValue holds its magnitude. For a
                // tickNetFlow of -2.5 the node gets minValue -2.5 and maxValue 2.5; for 4.0 both
                // are 4.0. The remaining node fields carry setCode, code, change, changeRate and
                // close as they are.
                node.minValue = data.tickNetFlow;
                node.maxValue = data.tickNetFlow < 0 ? -data.tickNetFlow : data.tickNetFlow;
                node.avgValue = data.change;
                node.sumValue = data.changeRate;
                node.ratioValue = data.close;
                nodeList.add(node);
            }
            owner.zjfyChartView.setData(nodeList);
        }
    }
}
