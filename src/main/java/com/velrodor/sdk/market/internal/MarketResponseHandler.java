/*
 * Turns a network answer into a MarketDataResponse and hands it to the request's listener on the
 * main thread. dispatchResponse picks a parser by reqType; most types post the parsed result at
 * once, list types go through fetchNextPage, which fills items from MarketCache and, for codes it
 * lacks, issues a type 3 request whose ResponseCallback finishes the delivery, and type 9 may
 * chain a type 10 request through ListMergeCallback. notifyFailure posts an error response
 * instead, and every delivery passes through postCallback and the shared main-looper Handler.
 */
package com.velrodor.sdk.market.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.data.BaseMarketData;
import com.velrodor.sdk.market.data.IndicatorSeries;
import com.velrodor.sdk.market.internal.convert.MarketLog;
import com.velrodor.sdk.market.internal.convert.QuoteSorter;
import com.velrodor.sdk.market.internal.model.QuoteSnapshot;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol2.QuoteRequestFactory;
import com.velrodor.taf.protocol2.RequestFactory;
import com.velrodor.taf.protocol2.StockFactorClient;
import com.velrodor.taf.protocol.StockPoolClient;

import java.util.List;

/**             
 * 行情响应处理              
 * @hide
 * */            
final class MarketResponseHandler {
    /**
     * Created at class load on the main looper, so every posted callback runs on the main thread
     * whichever thread received the response.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each branch casts response.data to the class its parser expects; data of another class
     * throws ClassCastException, and an unknown reqType throws at the end.
     */
    static void dispatchResponse(Context ctx, MarketRequest request, TafResponse response) {
        if (request.reqType == 2) {
            postCallback(MarketResponseParser.parseMarketStatusRsp(ctx, request, (RequestFactory.RegStatusResponse) response.data), request.callback);
        } else if (request.reqType == 3) {
            postCallback(MarketResponseParser.parseStockBaseInfoRsp(ctx, request, (RequestFactory.StockBaseInfoResponse) response.data), request.callback);
        } else if (request.reqType == 4) {
            MarketDataResponse result = MarketResponseParser.parseType2StockRsp(ctx, request, (RequestFactory.Type2StockSimpleResponse) response.data);
            fetchNextPage(ctx, result, request, false);
        } else if (request.reqType == 5) {
            MarketDataResponse result = MarketResponseParser.parseBlock2StockRsp(ctx, request, (RequestFactory.Block2StockResponse) response.data);
            fetchNextPage(ctx, result, request, false);
        } else if (request.reqType == 23) {
            postCallback(MarketResponseParser.parseStock2BlockRsp(ctx, request, (RequestFactory.Stock2BlockResponse) response.data), request.callback);
        } else if (request.reqType == 6) {
            MarketDataResponse result = MarketResponseParser.parseStockHqRsp(ctx, request, (RequestFactory.StockHqResponse) response.data);
            fetchNextPage(ctx, result, request, false);
        } else if (request.reqType == 7) {
            postCallback(MarketResponseParser.parseStockTickDataRsp(ctx, request, (RequestFactory.TickDataResponse) response.data), request.callback);
        } else if (request.reqType == 8) {
            postCallback(MarketResponseParser.parseStockTransDataRsp(ctx, request, (RequestFactory.TransDataResponse) response.data), request.callback);
        } else if (request.reqType == 9) {
            MarketDataResponse result = MarketResponseParser.parseStockRtMinuteDataRsp(ctx, request, (RequestFactory.RtMinDataResponse) response.data);
            // A limit above 1 chains more data, e.g. limit 3 asks for 2 more via requestNextBatch;
            // a limit of 1 or less posts at once. Requires marketRequest to be non-null.
            if (request.marketRequest.getLimit() > 1) {
                requestNextBatch(ctx, result, request);
            } else {
                postCallback(result, request.callback);
            }
        } else if (request.reqType == 10) {
            postCallback(MarketResponseParser.parseStockHisMinuteDataRsp(ctx, request, (RequestFactory.HisMinBatchResponse) response.data), request.callback);
        } else if (request.reqType == 11) {
            postCallback(MarketResponseParser.parseStockDateMinuteDataRsp(ctx, request, (RequestFactory.HisRtMinuteResponse) response.data), request.callback);
        } else if (request.reqType == 12) {
            postCallback(MarketResponseParser.parseStockKLineDataRsp(ctx, request, (RequestFactory.KLineDataResponse) response.data), request.callback);
        } else if (request.reqType == 13) {
            postCallback(MarketResponseParser.parseStockMoneyFlowRsp(ctx, request, (RequestFactory.StockHqResponse) response.data), request.callback);
        } else if (request.reqType == 14) {
            MarketDataResponse result = MarketResponseParser.parseStockMoneyRankRsp(ctx, request, (RequestFactory.MfRankResponse) response.data);
            fetchNextPage(ctx, result, request, false);
        } else if (request.reqType == 15) {
            postCallback(MarketResponseParser.parseStockOrderQueueRsp(ctx, request, (RequestFactory.OrderQueueResponse) response.data), request.callback);
        } else if (request.reqType == 16) {
            postCallback(MarketResponseParser.parseStockPriceOrderRsp(ctx, request, (RequestFactory.PriceOrderResponse) response.data), request.callback);
        } else if (request.reqType == 17) {
            postCallback(MarketResponseParser.parseL2PoolRsp(ctx, request, (QuoteRequestFactory.DxjlByDateResult) response.data), request.callback);
        } else if (request.reqType == 18) {
            postCallback(MarketResponseParser.parseStockDDERsp(ctx, request, (RequestFactory.StockDDZResponse) response.data), request.callback);
        } else if (request.reqType == 19) {
            postCallback(MarketResponseParser.parseStockIndexRsp(ctx, request, (QuoteRequestFactory.IndexByIntervalNewResult) response.data), request.callback);
        } else if (request.reqType == 22) {
            postCallback(MarketResponseParser.parseIndexStockListRsp(ctx, request, (QuoteRequestFactory.IndexByDateNewResult) response.data), request.callback);
        } else if (request.reqType == 20) {
            postCallback(MarketResponseParser.parseStockBrokerQueueRsp(ctx, request, (RequestFactory.BrokerQueueResponse) response.data), request.callback);
        } else if (request.reqType == 21) {
            postCallback(MarketResponseParser.parseAHStockListRsp(ctx, request, (RequestFactory.StockAHListResponse) response.data), request.callback);
        } else if (request.reqType == 24) {
            postCallback(MarketResponseParser.parseRelatedAHStockRsp(ctx, request, (RequestFactory.StockAHResponse) response.data), request.callback);
        } else if (request.reqType == 25) {
            postCallback(MarketResponseParser.parseMarketTrendRsp(ctx, request, (StockPoolClient.MarketTrendVecResponse) response.data), request.callback);
        } else if (request.reqType == 30) {
            postCallback(MarketResponseParser.parseSubjectChangeRsp(ctx, request, (StockPoolClient.BlkChangesResponse) response.data), request.callback);
        } else if (request.reqType == 31) {
            postCallback(MarketResponseParser.parseLeadSubjectRsp(ctx, request, (StockPoolClient.LeadBlkByDateResponse) response.data), request.callback);
        } else if (request.reqType == 26) {
            MarketDataResponse result = MarketResponseParser.parseOptStockRsp(ctx, request, (RequestFactory.OptStockHqExResponse) response.data);
            fetchNextPage(ctx, result, request, false);
        } else if (request.reqType == 27) {
            postCallback(MarketResponseParser.parseHKWarrantRsp(ctx, request, (RequestFactory.HkWarrantResponse) response.data), request.callback);
        } else if (request.reqType == 28) {
            MarketDataResponse result = MarketResponseParser.parseStockMoneyRankTopRsp(ctx, request, (RequestFactory.MfRankSimpResponse) response.data);
            fetchNextPage(ctx, result, request, false);
        } else if (request.reqType == 29) {
            postCallback(MarketResponseParser.parseWarrantRelatedStockRsp(ctx, request, (RequestFactory.WarrantHkResponse) response.data), request.callback);
        } else if (request.reqType == 32) {
            postCallback(MarketResponseParser.parseStockFactorDataRsp(ctx, request, (StockFactorClient.StockFactorRsp) response.data), request.callback);
        } else if (request.reqType == 33) {
            MarketDataResponse result = MarketResponseParser.parseFPStockPoolDataRsp(ctx, request, (StockPoolClient.StockPoolResponse) response.data);
            // Types 33 and 38 pass true so their stock list is sorted before delivery; the other
            // list types keep the order the parser produced.
            fetchNextPage(ctx, result, request, true);
        } else if (request.reqType == 34) {
            postCallback(MarketResponseParser.parseFPHisFactorDataRsp(ctx, request, (StockPoolClient.HisFactorResponse) response.data), request.callback);
        } else if (request.reqType == 35) {
            MarketDataResponse result = MarketResponseParser.parseZTTrendStockRsp(ctx, request, (StockPoolClient.ZTTrendStockResponse) response.data);
            fetchNextPage(ctx, result, request, false);
        } else if (request.reqType == 36) {
            postCallback(MarketResponseParser.parseBlockDragonHeadDataRsp(ctx, request, (StockPoolClient.BatchSubDragonHeadResponse) response.data), request.callback);
        } else if (request.reqType == 37) {
            MarketDataResponse result = MarketResponseParser.parseZTModelDataRsp(ctx, request, (StockPoolClient.ZTModelStockResponse) response.data);
            fetchNextPage(ctx, result, request, false);
        } else if (request.reqType == 38) {
            MarketDataResponse result = MarketResponseParser.parseSubNewStockRsp(ctx, request, (StockPoolClient.SubNewStockResponse) response.data);
            fetchNextPage(ctx, result, request, true);
        } else {
            throw new RuntimeException("reqType mismatch, reqType=" + request.reqType);
        }
    }

    static void notifyFailure(Context ctx, MarketRequest request, int errCode, Throwable error) {
        MarketLog.debug(ctx, "---onFailure---: errCode=" + errCode + (error != null ? ", error=" + error.getMessage() : ""), request);
        // The error response is built from the request and code only; the Throwable is just
        // logged.
        postCallback(new MarketDataResponse(request, errCode), request.callback);
    }

    /**
     * A null listener drops the response silently; otherwise delivery is queued on the Handler,
     * never run inline.
     */
    static void postCallback(MarketDataResponse rsp, MarketDataListener callback) {
        if (callback != null) {
            mainHandler.post(new MainThreadCallback(callback, rsp));
        }
    }

    /**
     * Pulls the type's item list, fills what the cache holds and requests only what it lacks, so a
     * response with everything cached is delivered without a second round trip. Parameters of type
     * 2 skip the cache step and are posted as parsed.
     */
    private static void fetchNextPage(Context ctx, MarketDataResponse result, MarketRequest request, boolean useFlag) {
        QueryParams params = null;
        if (request.marketRequest.getType() != 2) {
            params = collectUncachedCodes(getListForType(request.reqType, result), request.marketRequest);
        }
        if (params == null) {
            // useFlag is true only from the 33 and 38 branches, so this sort runs just for them,
            // and only on the path where no follow-up is sent; ResponseCallback sorts on the other
            // path.
            if (useFlag && (request.reqType == 33 || request.reqType == 38)) {
                QuoteSorter.sort(result.getStockInfos(), request.marketRequest.getFlags(), request.marketRequest.getExtra());
            }
            postCallback(result, request.callback);
        } else {
            sendFollowUpRequest(ctx, params, result, request, useFlag);
        }
    }

    private static void sendFollowUpRequest(Context ctx, QueryParams params, MarketDataResponse result, MarketRequest request, boolean useFlag) {
        MarketDataListener callback = new ResponseCallback(request, result, useFlag);
        // Type 3 maps to buildBatchQuoteJob in MarketRequestFactory; its answer reaches
        // ResponseCallback, which posts the original result, not this follow-up's.
        MarketDataService.requestData(ctx, 3, params, callback);
    }

    private static void requestNextBatch(Context ctx, MarketDataResponse result, MarketRequest request) {
        List<IndicatorSeries> boards = result.getBoards();
        // No boards means nothing to anchor the next batch on, so the result goes out as it is.
        if (boards == null || boards.isEmpty()) {
            postCallback(result, request.callback);
        } else {
            QueryParams params = new QueryParams(request.marketRequest.getCode(0), request.marketRequest.getName(0));
            // Anchors the next request on the date of the first board and asks for one fewer, so
            // each step of the chain lowers the limit by 1.
            params.setIndex(boards.get(0).date);
            params.setLimit(request.marketRequest.getLimit() - 1);

            // Passes the boards list itself so the follow-up's boards can be added to it before
            // the result is delivered.
            MarketDataListener callback = new ListMergeCallback(boards, result, request);
            MarketDataService.requestData(ctx, 10, params, callback);
        }
    }

    /**
     * Picks which list of the response holds the items to fill from cache: type 14 minutes, 28
     * market stats, 33/35/37/38 stock infos, every other type quotes.
     */
    static List getListForType(int reqType, MarketDataResponse result) {
        if (reqType == 14) {
            return result.getMinutes();
        } else if (reqType == 28) {
            return result.getMarketStats();
        } else if (reqType == 33 || reqType == 35 || reqType == 37 || reqType == 38) {
            return result.getStockInfos();
        } else {
            return result.getQuotes();
        }
    }

    /** 从缓存补全行情字段，返回缓存中缺失的代码；无缺失时返回 null */
    static <T extends BaseMarketData> QueryParams collectUncachedCodes(List<T> list, QueryParams request) {
        // Created lazily, so null means nothing to request: a null or empty list, every item
        // cached, or every code empty.
        QueryParams ret = null;
        if (list != null && !list.isEmpty()) {
            for (T item : list) {
                // Items without a code can be neither looked up nor requested, so they are skipped
                // entirely.
                if (TextUtils.isEmpty(item.code)) {
                    continue;
                }
                QuoteSnapshot snapshot = MarketCache.getItem(item.setCode, item.code);
                if (snapshot != null) {
                    fillQuoteFields(item, snapshot);
                    continue;
                }
                // The follow-up parameters carry the flag and label of the original parameters.
                if (ret == null) {
                    ret = new QueryParams();
                    ret.setLabeledFlag(request.isFlagged(), request.getLabel());
                }
                // There is no de-duplication: a code appearing twice in the list is added twice.
                ret.add(item.setCode, item.code);
            }
        }
        return ret;
    }

    private static void fillQuoteFields(BaseMarketData item, QuoteSnapshot snapshot) {
        // Guard for other callers; collectUncachedCodes only calls this with a non-null snapshot.
        if (snapshot == null) {
            return;
        }
        // Uses the item's close, or its base price when close is 0, as the price for the ratios
        // and amounts below.
        double price = item.close != 0 ? item.close : item.basePrice;
        // A name already on the item is kept; the other cached fields overwrite the item's values.
        if (TextUtils.isEmpty(item.name)) {
            item.name = snapshot.name;
        }
        // The cached sub type (RequestHelper.mapSubTypeCode) is the security's category, as the
        // code table keeps it: quotes carry none, and the pages pick their panels by it.
        item.category = snapshot.decimalPlaces;
        item.legacyFlag = snapshot.legacyFlag;
        item.updateTime = snapshot.updateTime;
        item.lastPrice = snapshot.lastPrice;
        item.status = snapshot.status;
        // A zero divisor is skipped and leaves the ratio untouched; e.g. price 10 and previous
        // close 8 give 1.25.
        if (snapshot.previousClose != 0) {
            item.previousCloseRatio = price / snapshot.previousClose;
        }
        if (snapshot.lastPrice != 0) {
            item.lastPriceRatio = price / snapshot.lastPrice;
        }
        item.highPrice = snapshot.highPrice;
        item.lowPrice = snapshot.lowPrice;
        // Amounts multiply the cached high and low by the price, e.g. high 12 and price 10 give
        // 120.
        item.highAmount = snapshot.highPrice * price;
        item.lowAmount = snapshot.lowPrice * price;
        item.isHalted = snapshot.suspended;
        item.isLimitUp = snapshot.limitUp;
        item.isLimitDown = snapshot.limitDown;
        item.volumeScale = snapshot.volumeScale;
    }
}
