/*
 * Puts one top-three response into the pager page that requested it. The page is found by the
 * Integer tag that setupFlowPager gave it. Failed responses, a missing pager or a page not found
 * are ignored. It does not stop the pull-to-refresh.
 */
package com.velrodor.market.fragment;

import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.market.view.MarketBlockFlowTop3View;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class BlockTopDataCallback implements MarketDataListener {
    final BlockFragment fragment;
    final int position;

    BlockTopDataCallback(BlockFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onMarketData(MarketDataResponse resp) {
        if (resp.isPrimary() && fragment.viewPager != null) {
            // findViewWithTag searches the pager's child views, so a page that is not attached
            // gives null and the data is dropped.
            View view = fragment.viewPager.findViewWithTag(position);
            if (view != null) {
                MarketBlockFlowTop3View marketBlockFlowTop3View = view.findViewById(R.id.up_market_flow_top3_view);
                marketBlockFlowTop3View.setData(resp.getMarketStats());
            }
        }
    }
}
