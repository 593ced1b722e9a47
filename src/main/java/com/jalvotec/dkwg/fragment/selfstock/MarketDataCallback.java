/*
 * Merges a quote response for the self-selected stocks into the fragment's news rows and then
 * shows them. Each quote becomes a Share stored in the fragment's stockMap under its
 * "setCode-code" key. Each news item's first share is then swapped for the quote Share with the
 * same key. After that the adapter is notified and a read-status load starts through
 * subscribeReadStatus. It is the last step of the load chain that loadStockQuotes starts.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.model.Share;

import java.util.List;

class MarketDataCallback implements MarketDataListener {
    final SelfNewsFragment fragment;

    MarketDataCallback(SelfNewsFragment selfNewsFragment) {
        this.fragment = selfNewsFragment;
    }

    @Override
    public void onMarketData(MarketDataResponse marketDataResponse) {
        // Both refresh indicators end on every response, before the primary check, so a
        // non-primary response only stops the spinners.
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        if (marketDataResponse.isPrimary()) {
            List<UPMarketData> quotes = marketDataResponse.getQuotes();
            if (quotes != null) {
                for (int i = 0; i < quotes.size(); i++) {
                    UPMarketData marketData = quotes.get(i);
                    String code = marketData.code;
                    int setCode = marketData.setCode;
                    Share share = new Share();
                    share.code = code;
                    share.count = setCode;
                    share.name = marketData.name;
                    share.price = marketData.close;
                    share.change = marketData.change;
                    share.changeRatio = marketData.changeRate;
                    // The key format matches stockKeys and the null placeholders put in by
                    // loadStockQuotes, so a quote with set code 1 and code "300" replaces the null
                    // stored under "1-300".
                    fragment.stockMap.put(setCode + "-" + code, share);
                }
            }
            for (int i3 = 0; i3 < fragment.newsList.size(); i3++) {
                List list = fragment.newsList.get(i3).shares;
                // Only the first share is looked up, because NewsListCallback has already
                // rewritten it to hold the matched self-selected stock.
                if (!(list == null || list.size() <= 0 || ((Share) list.get(0)) == null)) {
                    String code = ((Share) list.get(0)).code;
                    String key = ((Share) list.get(0)).count + "-" + code;
                    if (fragment.stockMap.containsKey(key)) {
                        Share share2 = fragment.stockMap.get(key);
                        // A key still holding its null placeholder means no quote came back for
                        // that stock, so the row keeps its current share.
                        if (share2 != null) {
                            fragment.newsList.get(i3).shares.set(0, share2);
                        }
                    }
                }
            }
            fragment.loadFailLayout.setVisibility(View.GONE);
            fragment.loadingView.setVisibility(View.GONE);
            fragment.noDataView.setVisibility(View.GONE);
            fragment.adapter.notifyDataSetChanged();
            fragment.subscribeReadStatus();
        }
    }
}
