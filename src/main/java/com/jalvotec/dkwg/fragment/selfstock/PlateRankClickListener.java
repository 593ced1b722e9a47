/*
 * Opens StockRankActivity for the plate held in its F10Bean.Trade, passing the plate code, the
 * plate name as title and a rank type derived from the plate's type.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.market.StockRankActivity;
import com.jalvotec.dkwg.entity.F10Bean;

/**
 * 查看属于板块
 *
 */

class PlateRankClickListener implements View.OnClickListener {
    final F10Bean.Trade trade;

    final F10Fragment fragment;

    PlateRankClickListener(F10Fragment f10fragment, F10Bean.Trade trade) {
        fragment = f10fragment;
        this.trade = trade;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), StockRankActivity.class);
        // Type 0 sends "trade" and type 1 sends "concept"; any other value starts no activity, so
        // the click does nothing.
        if (trade.type == 0) {
            intent.putExtra("RankCode", trade.plateCode);
            intent.putExtra("RankType", "trade");
            intent.putExtra("RankTitle", trade.plateName);
            fragment.startActivity(intent);
        } else if (trade.type == 1) {
            intent.putExtra("RankCode", trade.plateCode);
            intent.putExtra("RankType", "concept");
            intent.putExtra("RankTitle", trade.plateName);
            fragment.startActivity(intent);
        }
    }
}
