/*
 * Turns a numeric request type and caller parameters into a MarketRequest by choosing one
 * MarketRequests builder per type. Some types rewrite or flag the caller's QueryParams in place
 * before building, so the parameters passed in are changed by the call. The public helpers build
 * through the same chain and then set the tag or replace the generated id; an unknown type throws
 * before anything is built.
 */
package com.velrodor.sdk.market.internal;

import android.content.Context;
import android.text.TextUtils;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.internal.convert.RequestHelper;

/**
 * 行情请求工厂
 * @hide
 */
public final class MarketRequestFactory {
    /**
     * Branch order has no effect since every type value is distinct; only the builder chosen and
     * the in-place changes to request differ per type.
     */
    static MarketRequest create(Context ctx, int type, QueryParams request, MarketDataListener callback) {
        if (type == 2) {
            // Only the first code of the parameters is passed on for market status.
            return MarketRequests.buildMarketStatusJob(ctx, request.getCode(0), callback);
        } else if (type == 3) {
            return MarketRequests.buildBatchQuoteJob(ctx, request, callback);
        } else if (type == 4) {
            // Computed while the request still holds its original entries, before clear() below
            // removes them.
            int newMarket = RequestHelper.mapCategoryCode(request.getFirstId(), request.getCode(0));
            String productCode = RequestHelper.getProductCode(request.getFirstId());
            // An empty product code sends a quote request for the remapped category with the first
            // name; a non-empty one sends a stock-info request for the remapped category and that
            // product code.
            if (TextUtils.isEmpty(productCode)) {
                request.clear();
                request.add(newMarket, request.getName(0));
                return MarketRequests.buildStockQuoteJob(ctx, request, callback);
            } else {
                request.clear();
                request.add(newMarket, productCode);
                return MarketRequests.buildStockInfoJob(ctx, request, callback);
            }
        } else if (type == 5) {
            return MarketRequests.buildStockInfoJob(ctx, request, callback);
        } else if (type == 23) {
            return MarketRequests.buildCapitalFlowJob(ctx, request, callback);
        } else if (type == 6) {
            return MarketRequests.buildMarketDataJob(ctx, request, callback);
        } else if (type == 7) {
            return MarketRequests.buildTickJob(ctx, request, callback);
        } else if (type == 8) {
            return MarketRequests.buildKlineJob(ctx, request, callback);
        } else if (type == 9) {
            // A positive index selects the trade builder, the same one type 11 uses; zero or a
            // negative index falls back to the minute builder.
            if (request.getIndex() > 0) {
                return MarketRequests.buildTradeJob(ctx, request, callback);
            } else {
                return MarketRequests.buildMinuteJob(ctx, request, callback);
            }
        } else if (type == 10) {
            return MarketRequests.buildIndexJob(ctx, request, callback);
        } else if (type == 11) {
            return MarketRequests.buildTradeJob(ctx, request, callback);
        } else if (type == 12) {
            return MarketRequests.buildRankJob(ctx, request, callback);
        } else if (type == 13) {
            return MarketRequests.buildSingleQuoteJob(ctx, request, callback);
        } else if (type == 14) {
            return MarketRequests.buildPlateJob(ctx, request, callback);
        } else if (type == 15) {
            return MarketRequests.buildNewsJob(ctx, request, callback);
        } else if (type == 16) {
            return MarketRequests.buildNoticeJob(ctx, request, callback);
        } else if (type == 17) {
            // Like types 19, 22, 25 and 30 to 38, this marks the parameters flagged with a null
            // label before building, so the flag is already set when MarketRequest takes its copy.
            request.setLabeledFlag(true, null);
            return MarketRequests.buildUserInfoJob(ctx, request, callback);
        } else if (type == 18) {
            return MarketRequests.buildDetailJob(ctx, request, callback);
        } else if (type == 19) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildHistoryJob(ctx, request, callback);
        } else if (type == 22) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildCompareJob(ctx, request, callback);
        } else if (type == 20) {
            return MarketRequests.buildFundJob(ctx, request, callback);
        } else if (type == 21) {
            return MarketRequests.buildCalendarJob(ctx, request, callback);
        } else if (type == 24) {
            return MarketRequests.buildSectorJob(ctx, request, callback);
        } else if (type == 25) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildFactorJob(ctx, request, callback);
        } else if (type == 30) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildReportJob(ctx, request, callback);
        } else if (type == 31) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildBlockJob(ctx, request, callback);
        } else if (type == 26) {
            return MarketRequests.buildSubscribeJob(ctx, request, callback);
        } else if (type == 27) {
            return MarketRequests.buildF10Job(ctx, request, callback);
        } else if (type == 28) {
            return MarketRequests.buildDividendJob(ctx, request, callback);
        } else if (type == 29) {
            return MarketRequests.buildRelatedJob(ctx, request, callback);
        } else if (type == 32) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildFactorQueryJob(ctx, request, callback);
        } else if (type == 33) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildStatisticJob(ctx, request, callback);
        } else if (type == 34) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildRankingJob(ctx, request, callback);
        } else if (type == 35) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildVolumeJob(ctx, request, callback);
        } else if (type == 36) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildAlertJob(ctx, request, callback);
        } else if (type == 37) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildPushJob(ctx, request, callback);
        } else if (type == 38) {
            request.setLabeledFlag(true, null);
            return MarketRequests.buildFeedbackJob(ctx, request, callback);
        } else {
            // Types 2 to 38 all have a branch, so any type below 2 or above 38, negatives
            // included, ends here.
            throw new IllegalArgumentException("reqType mismatch, reqType=" + type);
        }
    }

    public static MarketRequest createWithTag(Context ctx, Object tag, int type, QueryParams request, MarketDataListener callback) {
        MarketRequest ret = create(ctx, type, request, callback);
        // The tag is set only after building, so the builder never sees it.
        ret.tag = tag;
        return ret;
    }

    public static MarketRequest createWithId(Context ctx, int reqId, int type, QueryParams request, MarketDataListener callback) {
        MarketRequest ret = create(ctx, type, request, callback);
        // Overrides the id the constructor drew from the shared counter; the counter has still
        // advanced, and nothing here stops two requests from sharing a given id.
        ret.reqId = reqId;
        return ret;
    }
}
