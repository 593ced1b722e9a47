/*
 * Replaces the fragment's quote map with the quotes of a subject quote response and repaints the
 * latest rows from it. Quotes are keyed by code alone, so when two share a code only the later one
 * is kept. A null list keeps the old map.
 */
package com.velrodor.market.subject;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.UPMarketData;

class SubjectQuoteCallback implements MarketDataListener {
    final SubjectListCallback parent;

    SubjectQuoteCallback(SubjectListCallback notifyFragment) {
        parent = notifyFragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.getQuotes() != null) {
            parent.fragment.quoteMap.clear();
            for (UPMarketData quote : response.getQuotes()) {
                parent.fragment.quoteMap.put(quote.code, quote);
            }
            parent.fragment.updateQuotes(parent.fragment.quoteMap);
        }
    }
}
