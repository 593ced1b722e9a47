/*
 * Runnable that calls StockDb.importStocks on whichever thread runs it, using the context and JSON
 * text it was built with.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

final class StockImportTask implements Runnable {
    final Context context;
    final String json;

    StockImportTask(Context context, String json) {
        this.context = context;
        this.json = json;
    }

    @Override
    public void run() {
        StockDb.importStocks(context, json);
    }
}
