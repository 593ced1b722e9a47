/*
 * Factory for eleven TAF remote calls that share one application Context and key. Each newXxxCall
 * method wraps a request struct in a call object whose constructor names the remote operation.
 * fillRequest places that struct in the outgoing WupPacket, and decodeResponse delegates to
 * parseResponse. parseResponse builds a final-field response holder from an int result code and a
 * decoded struct. Nine calls use the keys "stReq" and "stRsp", while the two suggestion calls use
 * "req" and "rsp".
 */
package com.velrodor.taf.protocol2;

import android.content.Context;

import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.client.TafRequest;

public final class StockServiceClient {
    /**
     * Application context, shared by every call this client creates.
     */
    private final Context context;
    /**
     * Passed unchanged to each TafRequest constructor along with the operation name.
     */
    private final String key;


    /**
     * 构造函数
     *
     * @param context 上下文context
     */
    public StockServiceClient(Context context, String key) {
        // Calls getApplicationContext so the client holds the application context instead of the
        // one passed in; a null context throws here.
        this.context = context.getApplicationContext();
        this.key = key;
    }

    /**
     * 返回网络请求回复
     */
    public static final class FilterStocksByChgRsp {

        /**
         * Result code taken from the response packet through getInt, with a fallback of 0.
         */
        public final int resultCode;

        /**
         * Decoded FilterStocksList of FloatInfo items from the "stRsp" entry.
         */
        public final FilterStocksList result;

        public FilterStocksByChgRsp(int resultCode, FilterStocksList result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }

    /**
     * 网络请求
     */
    public static final class FilterStocksByChgCall extends TafRequest {

        /**
         * Kept by reference, so changes made to the request after construction are seen by
         * fillRequest.
         */
        private final FilterStocksByChgReq request;

        public FilterStocksByChgCall(Context context, String key, FilterStocksByChgReq request) {
            // "filterStocksByChg" is the operation name given to TafRequest.
            super(context, key, "filterStocksByChg");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("stReq", this.request);
        }

        public FilterStocksByChgRsp parseResponse(WupPacket response) {
            // A new FilterStocksList is handed to get for "stRsp" on every parse, so no instance
            // is shared between responses.
            return new FilterStocksByChgRsp(response.getInt("", 0),
                    response.get("stRsp", new FilterStocksList()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            // Returns the typed FilterStocksByChgRsp as Object to satisfy TafRequest.
            return parseResponse(response);
        }
    }

    /**
     * 返回网络请求回复
     */
    public static final class FilterSubjectByChgRsp {

        /**
         * Result code from getInt, defaulting to 0, as in every response holder here.
         */
        public final int resultCode;

        /**
         * QuoteItemArray decoded from "stRsp".
         */
        public final QuoteItemArray result;

        public FilterSubjectByChgRsp(int resultCode, QuoteItemArray result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }

    /**
     * 网络请求
     */
    public static final class FilterSubjectByChgCall extends TafRequest {

        /**
         * ReportInfo request, kept by reference and put under "stReq".
         */
        private final ReportInfo request;

        public FilterSubjectByChgCall(Context context, String key, ReportInfo request) {
            // Sent as "filterSubjectByChg"; unlike filterStocksByChg, it takes a ReportInfo and
            // yields a QuoteItemArray.
            super(context, key, "filterSubjectByChg");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("stReq", this.request);
        }

        public FilterSubjectByChgRsp parseResponse(WupPacket response) {
            return new FilterSubjectByChgRsp(response.getInt("", 0),
                    response.get("stRsp", new QuoteItemArray()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResponse(response);
        }
    }

    /**
     * 返回网络请求回复
     */
    public static final class LargeTickRsp {

        public final int resultCode;

        /**
         * DetailListResponse from "stRsp", with a fresh instance supplied on each parse.
         */
        public final DetailListResponse result;

        public LargeTickRsp(int resultCode, DetailListResponse result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }

    /**
     * 网络请求
     */
    public static final class LargeTickCall extends TafRequest {

        /**
         * ContextRequest put under "stReq" by fillRequest.
         */
        private final ContextRequest request;

        public LargeTickCall(Context context, String key, ContextRequest request) {
            // Operation "getLargeTick".
            super(context, key, "getLargeTick");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("stReq", this.request);
        }

        /**
         * Wraps the result code and DetailListResponse. Calling parseResponse directly gives the
         * typed LargeTickRsp without the cast that decodeResponse's Object result would need.
         */
        public LargeTickRsp parseResponse(WupPacket response) {
            return new LargeTickRsp(response.getInt("", 0),
                    response.get("stRsp", new DetailListResponse()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResponse(response);
        }
    }

    /**
     * 返回网络请求回复
     */
    public static final class MFlowRsp {

        public final int resultCode;

        /**
         * GpListRequest decoded from "stRsp"; here it is the response type.
         */
        public final GpListRequest result;

        public MFlowRsp(int resultCode, GpListRequest result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }

    /**
     * 网络请求
     */
    public static final class MFlowCall extends TafRequest {

        /**
         * CodeMessage request sent under "stReq".
         */
        private final CodeMessage request;

        public MFlowCall(Context context, String key, CodeMessage request) {
            // Operation "getMFlow".
            super(context, key, "getMFlow");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("stReq", this.request);
        }

        public MFlowRsp parseResponse(WupPacket response) {
            return new MFlowRsp(response.getInt("", 0),
                    response.get("stRsp", new GpListRequest()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResponse(response);
        }
    }

    /**
     * 返回网络请求回复
     */
    public static final class MarketUpdateRsp {

        public final int resultCode;

        /**
         * ResponseSetData decoded from "stRsp".
         */
        public final ResponseSetData result;

        public MarketUpdateRsp(int resultCode, ResponseSetData result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }

    /**
     * 网络请求
     */
    public static final class MarketUpdateCall extends TafRequest {

        /**
         * IndexRangeRequest sent under "stReq" for "getMarketUpdate".
         */
        private final IndexRangeRequest request;

        public MarketUpdateCall(Context context, String key, IndexRangeRequest request) {
            super(context, key, "getMarketUpdate");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("stReq", this.request);
        }

        public MarketUpdateRsp parseResponse(WupPacket response) {
            // Same two-step parse as the other calls: the result code first, then a fresh
            // ResponseSetData passed to get.
            return new MarketUpdateRsp(response.getInt("", 0),
                    response.get("stRsp", new ResponseSetData()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResponse(response);
        }
    }

    /**
     * 返回网络请求回复
     */
    public static final class RankTopRsp {

        public final int resultCode;

        /**
         * RankTopList holding the StockQuote array, status byte and total from "stRsp".
         */
        public final RankTopList result;

        public RankTopRsp(int resultCode, RankTopList result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }

    /**
     * 网络请求
     */
    public static final class RankTopCall extends TafRequest {

        /**
         * RankTopReq carrying sortType and count at tags 1 and 2 plus startIndex and endIndex,
         * sent under "stReq".
         */
        private final RankTopReq request;

        public RankTopCall(Context context, String key, RankTopReq request) {
            // Operation "getRankTop".
            super(context, key, "getRankTop");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("stReq", this.request);
        }

        /**
         * parseResponse is public, so it can also be applied to a packet obtained elsewhere, as
         * long as that packet carries "stRsp".
         */
        public RankTopRsp parseResponse(WupPacket response) {
            return new RankTopRsp(response.getInt("", 0),
                    response.get("stRsp", new RankTopList()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResponse(response);
        }
    }

    /**
     * 返回网络请求回复
     */
    public static final class SampleCodeRsp {

        public final int resultCode;

        /**
         * NameList decoded from "stRsp".
         */
        public final NameList result;

        public SampleCodeRsp(int resultCode, NameList result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }

    /**
     * 网络请求
     */
    public static final class SampleCodeCall extends TafRequest {

        /**
         * IdRequest sent under "stReq".
         */
        private final IdRequest request;

        public SampleCodeCall(Context context, String key, IdRequest request) {
            // Operation "getSampleCode".
            super(context, key, "getSampleCode");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("stReq", this.request);
        }

        public SampleCodeRsp parseResponse(WupPacket response) {
            return new SampleCodeRsp(response.getInt("", 0),
                    response.get("stRsp", new NameList()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResponse(response);
        }
    }

    /**
     * 返回网络请求回复
     */
    public static final class StockInfoRsp {

        public final int resultCode;

        /**
         * StockInfoList of StockItem entries (market, code, name) from "stRsp".
         */
        public final StockInfoList result;

        public StockInfoRsp(int resultCode, StockInfoList result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }

    /**
     * 网络请求
     */
    public static final class StockInfoCall extends TafRequest {

        /**
         * StockInfoReq whose market starts at -1 unless set, sent under "stReq".
         */
        private final StockInfoReq request;

        public StockInfoCall(Context context, String key, StockInfoReq request) {
            // Operation "getStockInfo".
            super(context, key, "getStockInfo");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("stReq", this.request);
        }

        public StockInfoRsp parseResponse(WupPacket response) {
            return new StockInfoRsp(response.getInt("", 0),
                    response.get("stRsp", new StockInfoList()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResponse(response);
        }
    }

    /**
     * 返回网络请求回复
     */
    public static final class StockUpdateRsp {

        public final int resultCode;

        /**
         * SecurityItemListResp decoded from "stRsp".
         */
        public final SecurityItemListResp result;

        public StockUpdateRsp(int resultCode, SecurityItemListResp result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }

    /**
     * 网络请求
     */
    public static final class StockUpdateCall extends TafRequest {

        /**
         * KeyedRequest2 sent under "stReq".
         */
        private final KeyedRequest2 request;

        public StockUpdateCall(Context context, String key, KeyedRequest2 request) {
            // Operation "getStockUpdate".
            super(context, key, "getStockUpdate");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("stReq", this.request);
        }

        public StockUpdateRsp parseResponse(WupPacket response) {
            return new StockUpdateRsp(response.getInt("", 0),
                    response.get("stRsp", new SecurityItemListResp()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResponse(response);
        }
    }

    /**
     * 返回网络请求回复
     */
    public static final class SuggestionRsp {

        public final int resultCode;

        /**
         * PxList decoded from the "rsp" entry, not "stRsp".
         */
        public final PxList result;

        public SuggestionRsp(int resultCode, PxList result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }

    /**
     * 网络请求
     */
    public static final class SuggestionCall extends TafRequest {

        /**
         * ConfigRequest, the same request type that SuggestionNewCall accepts.
         */
        private final ConfigRequest request;

        public SuggestionCall(Context context, String key, ConfigRequest request) {
            super(context, key, "suggestion");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            // Uses the key "req"; this is one of the two calls here that do not use "stReq".
            request.put("req", this.request);
        }

        public SuggestionRsp parseResponse(WupPacket response) {
            return new SuggestionRsp(response.getInt("", 0),
                    response.get("rsp", new PxList()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResponse(response);
        }
    }

    /**
     * 返回网络请求回复
     */
    public static final class SuggestionNewRsp {

        public final int resultCode;

        /**
         * Same PxList payload type as SuggestionRsp, read from "rsp".
         */
        public final PxList result;

        public SuggestionNewRsp(int resultCode, PxList result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }

    /**
     * 网络请求
     */
    public static final class SuggestionNewCall extends TafRequest {

        private final ConfigRequest request;

        public SuggestionNewCall(Context context, String key, ConfigRequest request) {
            // Differs from SuggestionCall only in the operation name "suggestionNew" and in the
            // response holder type; the request and response keys are the same.
            super(context, key, "suggestionNew");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("req", this.request);
        }

        public SuggestionNewRsp parseResponse(WupPacket response) {
            return new SuggestionNewRsp(response.getInt("", 0),
                    response.get("rsp", new PxList()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResponse(response);
        }
    }

    /**
     * 创建过滤涨跌度的请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public FilterStocksByChgCall newFilterStocksByChgCall(FilterStocksByChgReq request) {
        // A new call object is built on each invocation, bound to this client's context and key.
        // The call only holds state; when it runs and how decodeResponse is reached is decided by
        // TafRequest.
        return new FilterStocksByChgCall(context, key, request);
    }

    /**
     * 创建过滤涨跌度的请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public FilterSubjectByChgCall newFilterSubjectByChgCall(ReportInfo request) {
        return new FilterSubjectByChgCall(context, key, request);
    }

    /**
     * 创建获取大单的请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public LargeTickCall newLargeTickCall(ContextRequest request) {
        return new LargeTickCall(context, key, request);
    }

    /**
     * 创建 getMFlow 请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public MFlowCall newMFlowCall(CodeMessage request) {
        return new MFlowCall(context, key, request);
    }

    /**
     * 创建获取市场更新的请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public MarketUpdateCall newMarketUpdateCall(IndexRangeRequest request) {
        return new MarketUpdateCall(context, key, request);
    }

    /**
     * 创建获取排名的请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public RankTopCall newRankTopCall(RankTopReq request) {
        return new RankTopCall(context, key, request);
    }

    /**
     * 创建获取样本代码的请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public SampleCodeCall newSampleCodeCall(IdRequest request) {
        return new SampleCodeCall(context, key, request);
    }

    /**
     * 创建获取股票信息的请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public StockInfoCall newStockInfoCall(StockInfoReq request) {
        return new StockInfoCall(context, key, request);
    }

    /**
     * 创建获取股票更新的请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public StockUpdateCall newStockUpdateCall(KeyedRequest2 request) {
        return new StockUpdateCall(context, key, request);
    }

    /**
     * 创建 suggestion 请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public SuggestionCall newSuggestionCall(ConfigRequest request) {
        // newSuggestionCall and newSuggestionNewCall take the same ConfigRequest type; the choice
        // between them decides only which operation name is sent.
        return new SuggestionCall(context, key, request);
    }

    /**
     * 创建 suggestionNew 请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public SuggestionNewCall newSuggestionNewCall(ConfigRequest request) {
        return new SuggestionNewCall(context, key, request);
    }
}
