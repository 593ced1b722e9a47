/*
 * Turns an rzrq summary response into a LoadResult of DailyItem rows and passes it to
 * DataCache.deliverResult. Transport failure sets LoadResult.ERROR_CODE. Otherwise the outer code
 * is replaced by the list's code, and the list's name becomes the message.
 */
package com.velrodor.market.grail;

import com.velrodor.rzrq.data.MarginService;
import com.velrodor.rzrq.data.StockSummary;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.taf.client.ResponseCallback;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.client.TafResponse;

import java.util.ArrayList;
import java.util.List;

class RzrqResponseCallback implements ResponseCallback<MarginService.SummaryResult> {

    final MarketDataLoader.DataCache cache;
    final MarketDataLoader.ResultCallback callback;

    RzrqResponseCallback(MarketDataLoader.DataCache cache, MarketDataLoader.ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onResponse(TafRequest<MarginService.SummaryResult> request, TafResponse<MarginService.SummaryResult> response) {
        LoadResult loadResult = new LoadResult();
        if (response.isSuccess() && response.data != null) {
            loadResult.code = response.data.code;
            if (response.data.list != null) {
                loadResult.code = response.data.list.code;
                loadResult.message = response.data.list.name;
                // Rows are built only when the list code is 0; otherwise getDailyList() stays
                // null.
                if (loadResult.code == 0 && response.data.list.stocks != null) {
                    int size = response.data.list.stocks.length;
                    List<DailyItem> dailyList = new ArrayList<>(size);
                    // Walks the array from the end, so the delivered list is reversed: stocks [a,
                    // b, c] become [c, b, a].
                    for (int i = size - 1; i >= 0; --i) {
                        StockSummary summary = response.data.list.stocks[i];
                        DailyItem item = new DailyItem();
                        // The integer market field is kept as the row code and is also formatted
                        // as a dotted date for the name.
                        item.code = summary.market;
                        item.name = MarketFormatter.formatDateDotted(item.code);
                        try {
                            // An unparsable code string leaves value at 0, and the row is still
                            // added.
                            item.value = Double.parseDouble(summary.code);
                        } catch (Exception e) {
                            // Ignored
                        }
                        item.rate = summary.marginRate;
                        dailyList.add(item);
                    }
                    loadResult.setDailyList(dailyList);
                }
            }
        } else {
            loadResult.code = LoadResult.ERROR_CODE;
        }
        cache.deliverResult(callback, loadResult);
    }
}
