/*
 * Turns a jjzl response into a LoadResult of CapitalFlowItem points and hands it to
 * DataCache.deliverResult, which posts it to the caller on the main thread. The result code starts
 * from the outer resultCode and is replaced by the inner one when inner data exists. A failed
 * transport response or null data becomes LoadResult.ERROR_CODE.
 */
package com.velrodor.market.grail;

import com.velrodor.market.model.FundPair;
import com.velrodor.market.model.FundServiceClient;
import com.velrodor.base.format.DateUtil;
import com.velrodor.taf.client.ResponseCallback;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.client.TafResponse;

import java.util.ArrayList;
import java.util.List;

class CapitalFlowResponseCallback implements ResponseCallback<FundServiceClient.JjzlResult> {

    final MarketDataLoader.DataCache cache;
    final MarketDataLoader.ResultCallback callback;

    CapitalFlowResponseCallback(MarketDataLoader.DataCache cache, MarketDataLoader.ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onResponse(TafRequest<FundServiceClient.JjzlResult> request, TafResponse<FundServiceClient.JjzlResult> response) {
        LoadResult loadResult = new LoadResult();
        if (response.isSuccess() && response.data != null) {
            loadResult.code = response.data.resultCode;
            if (response.data.data != null) {
                loadResult.code = response.data.data.resultCode;
                loadResult.message = response.data.data.message;
                // The capital list is built whenever records exist, whatever the inner result code
                // is, so callers must check isSuccess themselves.
                if (response.data.data.records != null) {
                    List<CapitalFlowItem> capitalList = new ArrayList<>();
                    for (int i = 0; i < response.data.data.records.length; i++) {
                        FundPair pair = response.data.data.records[i];
                        CapitalFlowItem item = new CapitalFlowItem();
                        try {
                            // Key and value are parsed in one try, so a bad key leaves both
                            // timestamp and amount at 0, while a bad value keeps the timestamp.
                            // The amount is scaled by 1E8, so "1.5" becomes 150000000.
                            item.timestamp = DateUtil.isoDateFormat.parse(pair.key).getTime();
                            item.amount = Double.parseDouble(pair.value) * 1E8;
                        } catch (Exception e) {
                            // Ignored
                        }
                        // Only the first item carries startDate as its label and endDate divided
                        // by 100 as its ratio, e.g. "12.5" gives 0.125; every item is added even
                        // when parsing failed.
                        if (i == 0) {
                            try {
                                item.label = response.data.data.startDate;
                                item.ratio = Double.parseDouble(response.data.data.endDate) / 100.0;
                            } catch (Exception e) {
                                // Ignored
                            }
                        }
                        capitalList.add(item);
                    }
                    loadResult.setCapitalList(capitalList);
                }
            }
        } else {
            loadResult.code = LoadResult.ERROR_CODE;
        }
        cache.deliverResult(callback, loadResult);
    }
}
