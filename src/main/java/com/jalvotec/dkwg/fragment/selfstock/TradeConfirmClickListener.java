/*
 * Positive-button handler for the trade confirmation dialog. It holds the code, name, price and
 * count captured when the dialog was built. It dismisses the dialog and submits a buy or sell
 * order according to the fragment's trade type, using the matching success callback.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.DialogInterface;

import com.jalvotec.pay.helper.SimulatedStockHelper;

class TradeConfirmClickListener implements DialogInterface.OnClickListener {
    final SimulateTradeFragment fragment;
    final String code;
    final String name;
    final String price;
    final String count;

    TradeConfirmClickListener(SimulateTradeFragment fragment, String code, String name, String price, String count) {
        this.fragment = fragment;
        this.code = code;
        this.name = name;
        this.price = price;
        this.count = count;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (fragment.tradeType == SimulateTradeFragment.TYPE_BUY) {
            SimulatedStockHelper.buyStockAsync(fragment, code, name, price, count, new BuySuccessCallback(this));
        } else if (fragment.tradeType == SimulateTradeFragment.TYPE_SELL) {
            SimulatedStockHelper.sellStockAsync(fragment, code, name, price, count, new SellSuccessCallback(this));
        }
    }
}
