/*
 * Handles each market data reply for InflowListFragment. It shows a no-network toast at most once
 * per load, then passes the rows, the fragment's current flow type, the position and the primary
 * flag to updateData.
 */
package com.velrodor.market.display;

import android.widget.Toast;

import com.jalvotec.notes.R;
import com.velrodor.base.format.NetworkUtils;
import com.velrodor.base.ui.widget.UPToast;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class InflowDataCallback implements MarketDataListener {

    final InflowListFragment fragment;

    InflowDataCallback(InflowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        // isNetworkErrorShown is cleared by loadData. The toast needs a non-primary response and
        // no available network.
        if (!fragment.isNetworkErrorShown && !response.isPrimary() && !NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            UPToast.makeText(fragment.getContext(), R.string.up_common_network_error_toast, Toast.LENGTH_SHORT).show();
            fragment.isNetworkErrorShown = true;
        }

        fragment.updateData(response.getMinutes(), fragment.flowType, response.getPosition(), response.isPrimary());
        // When the fragment is no longer visible, onDismiss clears request key 0 once this reply
        // has been applied.
        if (!fragment.visible) {
            fragment.onDismiss();
        }
    }
}
