/*
 * Completes a list response once the type 3 follow-up sent by
 * MarketResponseHandler.sendFollowUpRequest answers, then delivers the original result, not the
 * follow-up's, to the first request's listener.
 */
package com.velrodor.sdk.market.internal;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.internal.convert.QuoteSorter;

/**             
 * 行情服务响应           
 * @hide
 * */            
final class ResponseCallback implements MarketDataListener {
    final MarketRequest request;
    final MarketDataResponse result;
    final boolean useFlag;

    ResponseCallback(MarketRequest request, MarketDataResponse result, boolean useFlag) {
        this.request = request;
        this.result = result;
        this.useFlag = useFlag;
    }

    @Override
    public void onMarketData(MarketDataResponse rsp) {
        if (rsp.isPrimary()) {
            // Repeats the cache fill on the original list; the returned missing codes are ignored,
            // so at most one follow-up is sent. A non-primary answer skips the fill, but the
            // result is still delivered.
            MarketResponseHandler.collectUncachedCodes(MarketResponseHandler.getListForType(request.reqType, result), request.marketRequest);
        }
        if (useFlag && (request.reqType == 33 || request.reqType == 38)) {
            // The same ordering step that fetchNextPage applies when no follow-up was needed.
            QuoteSorter.sort(result.getStockInfos(), request.marketRequest.getFlags(), request.marketRequest.getExtra());
        }
        MarketResponseHandler.postCallback(result, request.callback);
    }
}
