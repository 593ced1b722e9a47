package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

class ThirdIndexMinuteCallback implements com.velrodor.sdk.market.b_2 {

    final SelfStockFragment owner;

    ThirdIndexMinuteCallback(SelfStockFragment selfStockFragment) {
        owner = selfStockFragment;
    }

    @Override
    public void a(com.velrodor.sdk.market.h response) {
        owner.marketProgressBar.setVisibility(View.INVISIBLE);
        if (response.a()) {
            // Same merge as the other tabs, applied to the chinext series.
            owner.chinextMinuteData = com.velrodor.market.f.b_2.b(owner.chinextMinuteData, response.f(), owner.preClose);
            com.velrodor.market.f.b_2.a(owner.chinextMinuteData, owner.currentMarketData, owner.preClose);
            owner.chinextTrendView.setMinuteData(owner.preClose, owner.chinextMinuteData);
            // Slot 0 of the chinext requester is updated from the merged series.
            owner.chinextRequester.setBaseValue(0, owner.getBaseValue(owner.chinextMinuteData));
            owner.chinextRequester.setPrecision(0, owner.getPrecision(owner.chinextMinuteData));
        }
    }
}
