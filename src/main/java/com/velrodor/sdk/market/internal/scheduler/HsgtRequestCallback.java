/*
 * Receives the result of one HSGT query: a primary response posts the quotes for storage under the
 * query id and marks the slot succeeded, and any other response marks it failed.
 */
package com.velrodor.sdk.market.internal.scheduler;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class HsgtRequestCallback implements MarketDataListener {
    final HsgtDataService owner;
    final int typeIndex;
    final int stateIndex;

    HsgtRequestCallback(HsgtDataService owner, int typeIndex, int stateIndex) {
        this.owner = owner;
        this.typeIndex = typeIndex;
        this.stateIndex = stateIndex;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            owner.postToHandler(1, typeIndex, 0, response.getQuotes());
            owner.states[stateIndex] = 2;
            // Only the callback that completes the second successful slot stamps the update time.
            if (owner.allSucceeded()) {
                owner.saveUpdateTime(System.currentTimeMillis());
            }
        } else {
            owner.states[stateIndex] = 3;
        }
    }
}
