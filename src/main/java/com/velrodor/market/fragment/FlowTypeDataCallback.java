/*
 * Turns a fund-flow response into tree-chart nodes for FlowTypeFragment, or switches it to the
 * error view. The callback sets loadFailed, which later chooses the error image and decides
 * whether a title click retries.
 */
package com.velrodor.market.fragment;

import android.view.View;

import com.velrodor.market.stock.entity.MarketTreeNode;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

class FlowTypeDataCallback implements MarketDataListener {
    final FlowTypeFragment fragment;

    FlowTypeDataCallback(FlowTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse resp) {
        fragment.loadingView.setVisibility(View.GONE);
        if (resp.isPrimary()) {
            // A reply that arrives but has no rows counts as no data, not as a failed load, so
            // showError shows the no-data image.
            fragment.loadFailed = false;
            List<UPMarketData> quotes = resp.getQuotes();
            if (quotes == null || quotes.isEmpty()) {
                fragment.showError();
                return;
            }

            // Only the first quote is checked: if its net flow is exactly zero, the whole list is
            // treated as no data.
            boolean isEmpty = quotes.get(0).tickNetFlow == 0.0d;
            List<MarketTreeNode> data = new ArrayList<>();
            for (int i = 0; i < quotes.size(); i++) {
                UPMarketData quote = quotes.get(i);
                MarketTreeNode node = new MarketTreeNode();
                node.level = quote.setCode;
                node.summary = quote.code;
                node.title = quote.name;
                node.sumValue = quote.tickNetFlow;
                // Score is the absolute net flow as a float, so -12.5 and 12.5 both give 12.5; the
                // sign stays in sumValue.
                node.score = (float) (quote.tickNetFlow < 0.0 ? -quote.tickNetFlow : quote.tickNetFlow);
                node.subSetCode = quote.leadSetCode;
                node.subCode = quote.leadCode;
                node.subName = quote.depthMarket;
                data.add(node);
            }
            // The nodes are built even when the list counts as empty, but they are only handed to
            // the chart when content is shown.
            if (isEmpty) {
                fragment.showError();
            } else {
                fragment.showContent();
                fragment.chartView.setData(data);
            }
        } else {
            // Marks a network failure, which lets FlowTypeTitleClickListener retry and makes
            // showError use the no-network image.
            fragment.loadFailed = true;
            fragment.showError();
        }
    }
}
