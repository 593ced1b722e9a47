/*
 * Applies a stock quote to the trade form. Replies for a different code are dropped; otherwise it
 * fills the order book, the price and the limit labels. For buys it then requests the buyable
 * count at the quoted price, and that request continues in BuyPriceCallback.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.text.Html;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.StockNewData;
import com.jalvotec.pay.helper.SimulatedStockHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.NumberUtils;

import java.text.DecimalFormat;

class QuoteCallback extends RequestCallback {
    final SimulateTradeFragment fragment;
    final String code;

    QuoteCallback(SimulateTradeFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onSuccess(Object data) {
        handleQuote((StockNewData) data);
    }

    public void handleQuote(StockNewData newData) {
        String codeNow = fragment.stockCodeView.getText().toString();
        String newCode = newData.getCode().trim();
        // A reply is kept if its trimmed code equals or contains the code shown now, so a late
        // reply for an earlier stock is ignored. An empty field matches any code.
        if (!(newCode.equals(codeNow) || newCode.contains(codeNow))) {
            return;
        }
        fragment.updateOrderBook(newData);
        fragment.priceView.setText("" + newData.getPrice());
        fragment.upLimitView.setText(NumberUtils.defaultIfNull(newData.getHighPrice(), "—"));
        fragment.downLimitView.setText(NumberUtils.defaultIfNull(newData.getLowPrice(), "—"));
        // Limits are derived from the close price: a close of 10.00 gives 9.00 down and 11.00 up.
        // A null close becomes 0.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        fragment.downLimitView.setText(Html.fromHtml(String.format(fragment.getResources().getString(R.string.demo_down),
                decimalFormat.format(Double.parseDouble(NumberUtils.defaultIfNull(newData.getClosePrice(), "0")) * 0.9))));
        fragment.upLimitView.setText(Html.fromHtml(String.format(fragment.getResources().getString(R.string.demo_up),
                decimalFormat.format(Double.parseDouble(NumberUtils.defaultIfNull(newData.getClosePrice(), "0")) * 1.1))));
        // Sell counts come from PositionCallback, requested in loadStock.
        if (fragment.tradeType == SimulateTradeFragment.TYPE_BUY) {
            SimulatedStockHelper.requestBuyNumAsync(fragment, newData.getPrice() + "", code, new BuyPriceCallback(this));
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.showToast(message);
    }
}
