/*
 * Forwards each market data response to the owning MarketListFragment, possibly showing a network
 * error toast first, and stops refreshing once the fragment is no longer visible.
 */
package com.velrodor.market.display;

import android.widget.Toast;

import com.jalvotec.notes.R;
import com.velrodor.base.format.NetworkUtils;
import com.velrodor.base.ui.widget.UPToast;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class MarketDataCallback implements MarketDataListener {
    final MarketListFragment owner;

    MarketDataCallback(MarketListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse marketDataResponse) {
        // The toast shows at most once per request, because onColumnScrolled clears
        // networkErrorShown before each request, and it needs a non-primary response while no
        // network is available.
        if (!owner.networkErrorShown && !marketDataResponse.isPrimary() && !NetworkUtils.isNetworkAvailable(owner.getContext())) {
            UPToast.makeText(owner.getContext(), R.string.up_common_network_error_toast, Toast.LENGTH_SHORT).show();
            owner.networkErrorShown = true;
        }
        // isPrimary is passed as refreshMode, so a non-primary response never replaces rows;
        // updateData then shows the network error state only if no data has loaded yet.
        owner.updateData(marketDataResponse.getQuotes(), owner.startIndex, marketDataResponse.getPosition(), marketDataResponse.isPrimary());
        if (!owner.visible) {
            owner.stopRefreshData();
        }
    }
}
