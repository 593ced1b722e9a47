/*
 * Builds TafRequest subclasses for quote services, each pairing a request payload with the
 * application context and app key this factory holds. A task's fillRequest puts its payload into a
 * WupPacket. decodeResponse hands the reply packet to parseResult, which reads an integer from the
 * empty key, passing 0 as the default argument. The query tasks also decode a response struct from
 * the rsp key. Both values are wrapped in a small result holder with final fields, while the push
 * tasks return only the integer.
 */
package com.velrodor.taf.protocol2;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.protocol.quote.QuoteMapWrapper;
import com.velrodor.taf.protocol.quote.StringKeyMapWrapper;

/**
 * 行情请求工厂
 */
public final class QuoteRequestFactory {
    /**
     * Application context handed to every task this factory creates.
     */
    private final Context appContext;
    /**
     * Passed unchanged to each task's TafRequest constructor.
     */
    private final String appKey;

    public QuoteRequestFactory(Context context, String appKey) {
        // The application context is stored instead of the given one, so tasks built later
        // reference only it and not the caller's context. A null context throws
        // NullPointerException here.
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
    }

    /**
     * Creates the task without sending it. The request object is kept by reference until
     * fillRequest puts it into a packet, so changes made to it before then are what gets encoded.
     */
    public CategoryConfListTask newCategoryConfListTask(KeyedRequest3 request) {
        return new CategoryConfListTask(appContext, appKey, request);
    }

    public DxjlByDateTask newDxjlByDateTask(KeyedMapRequest request) {
        return new DxjlByDateTask(appContext, appKey, request);
    }

    public IndexBackTestTask newIndexBackTestTask(NamedRequest request) {
        return new IndexBackTestTask(appContext, appKey, request);
    }

    /**
     * IndexByDateTask, IndexByDateNewTask and IndexDataTask all take a ListRecord payload, but
     * they decode different response types.
     */
    public IndexByDateTask newIndexByDateTask(ListRecord request) {
        return new IndexByDateTask(appContext, appKey, request);
    }

    public IndexByDateNewTask newIndexByDateNewTask(ListRecord request) {
        return new IndexByDateNewTask(appContext, appKey, request);
    }

    /**
     * The two interval factories take the same NamedRecord2 payload and differ in the service
     * string and response type of the task they build.
     */
    public IndexByIntervalTask newIndexByIntervalTask(NamedRecord2 request) {
        return new IndexByIntervalTask(appContext, appKey, request);
    }

    public IndexByIntervalNewTask newIndexByIntervalNewTask(NamedRecord2 request) {
        return new IndexByIntervalNewTask(appContext, appKey, request);
    }

    public IndexDataTask newIndexDataTask(ListRecord request) {
        return new IndexDataTask(appContext, appKey, request);
    }

    public L2DynamicDataTask newL2DynamicDataTask(IntPair request) {
        return new L2DynamicDataTask(appContext, appKey, request);
    }

    public RtMinIndexTask newRtMinIndexTask(IndexedRecord2 request) {
        return new RtMinIndexTask(appContext, appKey, request);
    }

    public NineIndexTask newNineIndexTask(DataBundle request) {
        return new NineIndexTask(appContext, appKey, request);
    }

    public PushIndexTask newPushIndexTask(QuoteDetailListByRank request) {
        return new PushIndexTask(appContext, appKey, request);
    }

    /**
     * Takes a plain int date rather than a struct. The task boxes it when filling the packet.
     */
    public PushNewTradeDateTask newPushNewTradeDateTask(int newDate) {
        return new PushNewTradeDateTask(appContext, appKey, newDate);
    }

    /**
     * The method name ends in DataTask, while the class it returns is PushShortLineTask.
     */
    public PushShortLineTask newPushShortLineDataTask(QuoteMapWrapper request) {
        return new PushShortLineTask(appContext, appKey, request);
    }

    public PushQtRecTask newPushQtRecTask(StringKeyMapWrapper request) {
        return new PushQtRecTask(appContext, appKey, request);
    }

    /**
     * 获取行情分类配置
     */
    public static final class CategoryConfListTask extends TafRequest {

        /**
         * Payload that fillRequest puts under the key req. It is stored as given, not copied.
         */
        private final KeyedRequest3 request;

        public CategoryConfListTask(Context context, String appKey, KeyedRequest3 request) {
            // The third argument, getCategoryConfList, is the per-task string each subclass
            // supplies to TafRequest. The tasks below differ mainly in this string, the payload
            // type and the response type.
            super(context, appKey, "getCategoryConfList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            // req is the key used by every task here except three: PushNewTradeDateTask uses
            // iNewDate, PushShortLineTask uses sPushShortLineData and PushQtRecTask uses
            // sPushQtRec.
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            // Returns Object to match TafRequest. Callers that want the typed result can call
            // parseResult directly.
            return parseResult(packet);
        }

        public CategoryConfListResult parseResult(WupPacket packet) {
            // Reads the integer under the empty key with 0 as the default argument and fetches rsp
            // with a fresh CategoryConfListResponse. That instance is created on each call, unlike
            // the static samples shared inside the struct classes.
            return new CategoryConfListResult(packet.getInt("", 0), packet.get("rsp", new CategoryConfListResponse()));
        }
    }

    /**
     * Both fields are final, so a holder cannot be repointed after parseResult builds it. The
     * response struct itself stays mutable.
     */
    public static final class CategoryConfListResult {
        public final int result;
        public final CategoryConfListResponse response;

        public CategoryConfListResult(int result, CategoryConfListResponse response) {
            this.result = result;
            this.response = response;
        }
    }

    /**
     * 按日期获取 Dxjl 数据
     */
    public static final class DxjlByDateTask extends TafRequest {

        /**
         * KeyedMapRequest payload, sent under req.
         */
        private final KeyedMapRequest request;

        public DxjlByDateTask(Context context, String appKey, KeyedMapRequest request) {
            super(context, appKey, "getDxjlByDate");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public DxjlByDateResult parseResult(WupPacket packet) {
            // Follows the same decoding pattern as CategoryConfListTask, with DxjlByDateResponse
            // as the rsp type.
            return new DxjlByDateResult(packet.getInt("", 0), packet.get("rsp", new DxjlByDateResponse()));
        }
    }

    public static final class DxjlByDateResult {
        public final int result;
        public final DxjlByDateResponse response;

        public DxjlByDateResult(int result, DxjlByDateResponse response) {
            this.result = result;
            this.response = response;
        }
    }

    /**
     * 获取指标回测数据
     */
    public static final class IndexBackTestTask extends TafRequest {

        /**
         * NamedRequest payload, sent under req.
         */
        private final NamedRequest request;

        public IndexBackTestTask(Context context, String appKey, NamedRequest request) {
            super(context, appKey, "getIndexBackTestData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public IndexBackTestResult parseResult(WupPacket packet) {
            // rsp is decoded with a fresh IndexBackTestResponse. result carries the integer read
            // from the empty key, with 0 passed as the default.
            return new IndexBackTestResult(packet.getInt("", 0), packet.get("rsp", new IndexBackTestResponse()));
        }
    }

    public static final class IndexBackTestResult {
        public final int result;
        public final IndexBackTestResponse response;

        public IndexBackTestResult(int result, IndexBackTestResponse response) {
            this.result = result;
            this.response = response;
        }
    }

    /**
     * 指标数据的查询接口 - 按日期（新接口）
     */
    public static final class IndexByDateNewTask extends TafRequest {

        /**
         * Takes the same ListRecord payload type as IndexByDateTask, but names a different
         * service.
         */
        private final ListRecord request;

        public IndexByDateNewTask(Context context, String appKey, ListRecord request) {
            super(context, appKey, "getIndexByDateNew");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public IndexByDateNewResult parseResult(WupPacket packet) {
            // Decodes rsp as IndexDataResponse, the same type IndexDataTask uses. The older
            // IndexByDateTask uses IndexByDateResponse, so the two date tasks hand back different
            // response types.
            return new IndexByDateNewResult(packet.getInt("", 0), packet.get("rsp", new IndexDataResponse()));
        }
    }

    public static final class IndexByDateNewResult {
        public final int result;
        public final IndexDataResponse response;

        public IndexByDateNewResult(int result, IndexDataResponse response) {
            this.result = result;
            this.response = response;
        }
    }

    /**
     * 指标数据的查询接口 - 按日期
     */
    public static final class IndexByDateTask extends TafRequest {

        private final ListRecord request;

        public IndexByDateTask(Context context, String appKey, ListRecord request) {
            super(context, appKey, "getIndexByDate");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public IndexByDateResult parseResult(WupPacket packet) {
            // The rsp type here is IndexByDateResponse, which differs from the IndexDataResponse
            // of the New variant.
            return new IndexByDateResult(packet.getInt("", 0), packet.get("rsp", new IndexByDateResponse()));
        }
    }

    public static final class IndexByDateResult {
        public final int result;
        public final IndexByDateResponse response;

        public IndexByDateResult(int result, IndexByDateResponse response) {
            this.result = result;
            this.response = response;
        }
    }

    /**
     * 指标数据的查询接口 - 按区间
     */
    public static final class IndexByIntervalTask extends TafRequest {

        /**
         * NamedRecord2 payload, shared in type with IndexByIntervalNewTask.
         */
        private final NamedRecord2 request;

        public IndexByIntervalTask(Context context, String appKey, NamedRecord2 request) {
            super(context, appKey, "getIndexByInterval");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public IndexByIntervalResult parseResult(WupPacket packet) {
            // Decodes rsp as IndexByIntervalResponse. The New variant below decodes
            // IndexByIntervalNewResponse from the same key.
            return new IndexByIntervalResult(packet.getInt("", 0), packet.get("rsp", new IndexByIntervalResponse()));
        }
    }

    public static final class IndexByIntervalResult {
        public final int result;
        public final IndexByIntervalResponse response;

        public IndexByIntervalResult(int result, IndexByIntervalResponse response) {
            this.result = result;
            this.response = response;
        }
    }

    /**
     * 指标数据的查询接口 - 按区间（新接口）
     */
    public static final class IndexByIntervalNewTask extends TafRequest {

        private final NamedRecord2 request;

        public IndexByIntervalNewTask(Context context, String appKey, NamedRecord2 request) {
            super(context, appKey, "getIndexByIntervalNew");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public IndexByIntervalNewResult parseResult(WupPacket packet) {
            // Same payload type as IndexByIntervalTask, but rsp is decoded as
            // IndexByIntervalNewResponse.
            return new IndexByIntervalNewResult(packet.getInt("", 0), packet.get("rsp", new IndexByIntervalNewResponse()));
        }
    }

    public static final class IndexByIntervalNewResult {
        public final int result;
        public final IndexByIntervalNewResponse response;

        public IndexByIntervalNewResult(int result, IndexByIntervalNewResponse response) {
            this.result = result;
            this.response = response;
        }
    }

    /**
     * 指标数据的查询接口
     */
    public static final class IndexDataTask extends TafRequest {

        private final ListRecord request;

        public IndexDataTask(Context context, String appKey, ListRecord request) {
            super(context, appKey, "getIndexData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public IndexDataResult parseResult(WupPacket packet) {
            // Shares IndexDataResponse with IndexByDateNewTask, so code that reads one of these
            // results can read the other.
            return new IndexDataResult(packet.getInt("", 0), packet.get("rsp", new IndexDataResponse()));
        }
    }

    public static final class IndexDataResult {
        public final int result;
        public final IndexDataResponse response;

        public IndexDataResult(int result, IndexDataResponse response) {
            this.result = result;
            this.response = response;
        }
    }

    /**
     * 获取L2动态数据
     */
    public static final class L2DynamicDataTask extends TafRequest {

        /**
         * IntPair payload, sent under req.
         */
        private final IntPair request;

        public L2DynamicDataTask(Context context, String appKey, IntPair request) {
            super(context, appKey, "getL2DynamicData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public L2DynamicDataResult parseResult(WupPacket packet) {
            // rsp is decoded as L2DynamicDataResponse, and the integer under the empty key becomes
            // result.
            return new L2DynamicDataResult(packet.getInt("", 0), packet.get("rsp", new L2DynamicDataResponse()));
        }
    }

    public static final class L2DynamicDataResult {
        public final int result;
        public final L2DynamicDataResponse response;

        public L2DynamicDataResult(int result, L2DynamicDataResponse response) {
            this.result = result;
            this.response = response;
        }
    }

    /**
     * 获取实时分钟指标
     */
    public static final class RtMinIndexTask extends TafRequest {

        private final IndexedRecord2 request;

        public RtMinIndexTask(Context context, String appKey, IndexedRecord2 request) {
            super(context, appKey, "getRtMinIndex");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public RtMinIndexResult parseResult(WupPacket packet) {
            // The response type is StockGroupMap rather than a type named after the task.
            // RtMinIndexResult exposes it as response.
            return new RtMinIndexResult(packet.getInt("", 0), packet.get("rsp", new StockGroupMap()));
        }
    }

    public static final class RtMinIndexResult {
        public final int result;
        public final StockGroupMap response;

        public RtMinIndexResult(int result, StockGroupMap response) {
            this.result = result;
            this.response = response;
        }
    }

    /**
     * 获取九项指标
     */
    public static final class NineIndexTask extends TafRequest {

        private final DataBundle request;

        public NineIndexTask(Context context, String appKey, DataBundle request) {
            // The service string nineIndex has no get prefix, unlike the query tasks above.
            super(context, appKey, "nineIndex");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public NineIndexResult parseResult(WupPacket packet) {
            // Decodes rsp as NineIndexResponse, using the same two-value pattern as the other
            // query tasks.
            return new NineIndexResult(packet.getInt("", 0), packet.get("rsp", new NineIndexResponse()));
        }
    }

    public static final class NineIndexResult {
        public final int result;
        public final NineIndexResponse response;

        public NineIndexResult(int result, NineIndexResponse response) {
            this.result = result;
            this.response = response;
        }
    }

    /**
     * 推送指标
     */
    public static final class PushIndexTask extends TafRequest {

        /**
         * QuoteDetailListByRank payload, put under req like the query tasks even though this is a
         * push task.
         */
        private final QuoteDetailListByRank request;

        public PushIndexTask(Context context, String appKey, QuoteDetailListByRank request) {
            super(context, appKey, "pushIndex");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public PushIndexResult parseResult(WupPacket packet) {
            // Only the integer under the empty key is read. Any rsp entry in the reply packet is
            // ignored.
            return new PushIndexResult(packet.getInt("", 0));
        }
    }

    /**
     * A push result carries just the integer, with no response field to inspect.
     */
    public static final class PushIndexResult {
        public final int result;

        public PushIndexResult(int result) {
            this.result = result;
        }
    }

    /**
     * 推送新交易日
     */
    public static final class PushNewTradeDateTask extends TafRequest {

        /**
         * The int is stored as given. The constructor does not check it, so 0 or a negative value
         * is sent unchanged.
         */
        private final int newDate;

        public PushNewTradeDateTask(Context context, String appKey, int newDate) {
            super(context, appKey, "pushNewTradeDate");
            this.newDate = newDate;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            // Integer.valueOf boxes the date so an Integer object is put. The key is iNewDate, not
            // req.
            packet.put("iNewDate", Integer.valueOf(newDate));
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public PushNewTradeDateResult parseResult(WupPacket packet) {
            return new PushNewTradeDateResult(packet.getInt("", 0));
        }
    }

    public static final class PushNewTradeDateResult {
        public final int result;

        public PushNewTradeDateResult(int result) {
            this.result = result;
        }
    }

    /**
     * 推送短线数据
     */
    public static final class PushShortLineTask extends TafRequest {

        private final QuoteMapWrapper request;

        public PushShortLineTask(Context context, String appKey, QuoteMapWrapper request) {
            super(context, appKey, "pushShortLineData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            // Uses the key sPushShortLineData instead of req. The payload is a QuoteMapWrapper
            // from the protocol.quote package.
            packet.put("sPushShortLineData", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public PushShortLineResult parseResult(WupPacket packet) {
            // Like the other push tasks, it reads only the integer under the empty key, with 0 as
            // the default argument.
            return new PushShortLineResult(packet.getInt("", 0));
        }
    }

    public static final class PushShortLineResult {
        public final int result;

        public PushShortLineResult(int result) {
            this.result = result;
        }
    }

    /**
     * 推送个股行情记录
     */
    public static final class PushQtRecTask extends TafRequest {

        private final StringKeyMapWrapper request;

        public PushQtRecTask(Context context, String appKey, StringKeyMapWrapper request) {
            super(context, appKey, "pushStockQtRec");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            // Uses the key sPushQtRec. The payload is a StringKeyMapWrapper from the
            // protocol.quote package.
            packet.put("sPushQtRec", request);
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResult(packet);
        }

        public PushQtRecResult parseResult(WupPacket packet) {
            // No response struct is decoded, so PushQtRecResult holds only the integer code.
            return new PushQtRecResult(packet.getInt("", 0));
        }
    }

    public static final class PushQtRecResult {
        public final int result;

        public PushQtRecResult(int result) {
            this.result = result;
        }
    }
}
