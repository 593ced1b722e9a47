/*
 * Holds one outgoing market request: the transport request and codec, a copy of the caller's query
 * parameters, the listener and a process-wide id. MarketRequestFactory builds these, and
 * MarketResponseHandler later switches on reqType and reads marketRequest and callback to parse
 * and deliver the answer.
 */
package com.velrodor.sdk.market.internal;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.concurrent.atomic.AtomicInteger;

/**             
 * 行情请求        
 * @hide
 * */            
@SuppressWarnings("WeakerAccess")
public final class MarketRequest {
    /**
     * Shared by every instance; incrementAndGet makes the first id 1 and keeps ids distinct across
     * threads.
     */
    private static final AtomicInteger nextRequestId = new AtomicInteger(0);

    /** 请求ID */
    public int reqId;
    /** 请求类型 */
    public final int reqType;
    public final TafRequest request;
    public final TafStruct codec;
    public final QueryParams marketRequest;
    public final MarketDataListener callback;
    /** 标签 */
    public Object tag;

    public MarketRequest(TafRequest request) {
        // Type 0 matches no branch of MarketResponseHandler.dispatchResponse, which throws for it,
        // and with no listener postCallback posts nothing.
        this(0, request, null, null, null);
    }

    public MarketRequest(int reqType, TafRequest request, TafStruct codec, QueryParams marketRequest, MarketDataListener callback) {
        this.reqId = nextRequestId.incrementAndGet();
        this.reqType = reqType;
        this.request = request;
        this.codec = codec;
        // Stores the result of copy() instead of the caller's object; a null argument stays null,
        // which the helper methods below check for.
        this.marketRequest = marketRequest == null ? null : marketRequest.copy();
        this.callback = callback;
    }

    boolean hasExtraFlag() {
        return marketRequest != null && marketRequest.isFlagged();
    }

    public boolean isPush() {
        return marketRequest != null && marketRequest.getSubType() == 1;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("reqId=").append(reqId).append(", ").append(request.getClass().getSimpleName()).append(" wantNum = ").append(marketRequest != null ? marketRequest.getLimit() : 0);
        // Type 13 is the request that MarketResponseHandler parses as money-flow data.
        if (reqType == 13) {
            builder.append(" for MoneyFlow");
        }
        if (marketRequest != null) {
            // sub type 1 = push, 2 = cancel push
            if (marketRequest.getSubType() == 1) {
                builder.append(" with Push flag");
            } else if (marketRequest.getSubType() == 2) {
                builder.append(" with CancelPush flag");
            }
            // Appends every code pair, e.g. two entries add two ", setCode=...->code=..."
            // segments.
            for (int i = 0, j = marketRequest.size(); i < j; i++) {
                builder.append(", setCode=").append(marketRequest.getCode(i)).append("->code=").append(marketRequest.getName(i));
            }
        }
        return builder.toString();
    }
}
