/*
 * Click handler for the buy button in the trade popup. It closes the owner's current popup, then
 * opens StockTradingActivity for the current product's code with the buy trading type.
 */
package com.app.view;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.trade.StockTradingActivity;
import com.jalvotec.dkwg.activity.trade.trading.Config;

class BuyClickListener implements android.view.View.OnClickListener {
    final StockBottomBar owner;

    BuyClickListener(StockBottomBar bottomBar) {
        owner = bottomBar;
    }

    @Override
    public void onClick(View view) {
        if (owner.tradePopup != null)
            owner.tradePopup.dismiss();
        Intent intent = new Intent(owner.activity, StockTradingActivity.class);
        intent.putExtra("stock_key", owner.activity.getProduct().getCode());
        // The extra named key is always 1 here, the same value the sell handler sends.
        intent.putExtra("key", 1);
        intent.putExtra("trading_way_key", Config.TradingType.BUY);
        owner.activity.startActivity(intent);
    }
}
