/*
 * Handles the stock list response for StockBottomBar. It takes the first stock from a successful
 * result as the bar's product and refreshes the header. Failures are only passed to the base
 * callback.
 */
package com.app.view;

import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class StockListCallback extends RequestCallback<Stock> {

    final StockBottomBar host;

    StockListCallback(StockBottomBar bar, Class<Stock> cls) {

        super(cls);
        this.host = bar;
    }

    @Override
    public void onSuccess(List<Stock> list) {
        super.onSuccess(list);
        // An empty list leaves the current product and header unchanged; extra entries after the
        // first are ignored.
        if (list.size() > 0) {
            this.host.product = list.get(0);
            this.host.updateHeader();
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
    }
}
