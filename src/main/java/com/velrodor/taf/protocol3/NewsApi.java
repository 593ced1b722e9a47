/*
 * Builds request objects for a set of news operations and turns each reply packet into a typed
 * result holder. A NewsApi keeps one application context and one module name, and every
 * new…Request method hands both, plus the caller's argument struct, to a nested request class.
 * Each nested request passes its own fixed operation name to TafRequest. In fillRequest it stores
 * its argument under "req". In decodeResponse it delegates to parseResponse, which pairs an int
 * result code with the struct read from "rsp". The nested response classes are immutable pairs of
 * that code and that struct.
 */
package com.velrodor.taf.protocol3;

import android.content.Context;

import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * 资讯相关
 */
public final class NewsApi {

    /**
     * Shared by every request this factory creates; it holds the application context, not the
     * context object handed to the constructor.
     */
    private final Context appContext;
    /**
     * Passed unchanged to every request built here, so all of them carry the same module name into
     * TafRequest.
     */
    private final String moduleName;

    /**
     * @param moduleName   模块名称
     */
    public NewsApi(Context context, String moduleName) {
        // Keeping the application context means requests built later hold no reference to the
        // component that created the factory; a null context throws a NullPointerException here.
        this.appContext = context.getApplicationContext();
        this.moduleName = moduleName;
    }

    /**
     * 参数为：ConfigRequest, 返回值为ItemResponse
     */
    public GetAllListRequest newAllListRequest(ConfigRequest configRequest) {
        // Factory methods only construct the request and send nothing. The argument struct is
        // stored by reference, so changes made to it before fillRequest runs change what is put
        // into the packet.
        return new GetAllListRequest(appContext, moduleName, configRequest);
    }
    /**
     * 参数为：DataPacket, 返回值为BatchResult
     */
    public GetBannerListRequest newBannerListRequest(DataPacket dataPacket) {
        return new GetBannerListRequest(appContext, moduleName, dataPacket);
    }
    /**
     * 参数为：QueryRequest, 返回值为CompositeReply
     */
    public GetBriefListRequest newBriefListRequest(QueryRequest queryRequest) {
        // Takes the same QueryRequest type and yields the same CompositeReply type as
        // newColumnBriefListRequest; the two differ only in the operation name their request
        // classes send, "getBriefList" versus "getColumnBriefList".
        return new GetBriefListRequest(appContext, moduleName, queryRequest);
    }
    /**
     * 参数为：QueryRequest, 返回值为CompositeReply
     */
    public GetColumnBriefListRequest newColumnBriefListRequest(QueryRequest queryRequest) {
        return new GetColumnBriefListRequest(appContext, moduleName, queryRequest);
    }
    /**
     * 参数为：IdRequest, 返回值为RecordList
     */
    public GetColumnInfoRequest newColumnInfoRequest(IdRequest idRequest) {
        return new GetColumnInfoRequest(appContext, moduleName, idRequest);
    }
    /**
     * 参数为：QueryRequest, 返回值为ItemList2
     */
    public GetIdListRequest newIdListRequest(QueryRequest queryRequest) {
        // Shares the ItemList2 reply type with newStocksNewsRequest, but the result is wrapped in
        // IdListResponse rather than StocksNewsResponse, and the argument is a QueryRequest
        // instead of a QuoteBundle.
        return new GetIdListRequest(appContext, moduleName, queryRequest);
    }
    /**
     * 参数为：QueryRequest, 返回值为BatchMessage
     */
    public GetLiveListRequest newLiveListRequest(QueryRequest queryRequest) {
        return new GetLiveListRequest(appContext, moduleName, queryRequest);
    }
    /**
     * 参数为：SessionRecord, 返回值为SnapshotReply
     */
    public GetNewsContentRequest newNewsContentRequest(SessionRecord sessionRecord) {
        // Uses the same SessionRecord argument as newResearchNewsContentRequest; the operation
        // names differ, and so do the reply types, SnapshotReply here and ResponseEnvelope there.
        return new GetNewsContentRequest(appContext, moduleName, sessionRecord);
    }
    /**
     * 参数为：KeyedValue, 返回值为CompositeReply
     */
    public GetNewsListRequest newNewsListRequest(KeyedValue keyedValue) {
        // The only factory that takes a KeyedValue; its reply is still the CompositeReply type
        // also used by the brief-list and column-brief-list operations.
        return new GetNewsListRequest(appContext, moduleName, keyedValue);
    }
    /**
     * 参数为：SessionRecord, 返回值为ResponseEnvelope
     */
    public GetResearchNewsContentRequest newResearchNewsContentRequest(SessionRecord sessionRecord) {
        return new GetResearchNewsContentRequest(appContext, moduleName, sessionRecord);
    }
    /**
     * 参数为：QuoteBundle, 返回值为ItemList2
     */
    public GetStocksNewsRequest newStocksNewsRequest(QuoteBundle quoteBundle) {
        return new GetStocksNewsRequest(appContext, moduleName, quoteBundle);
    }

    /**
     * Result of getStocksNews. resultCode is whatever getInt returned, with 0 as the fallback
     * given in parseResponse. data is the ItemList2 read from the "rsp" entry.
     */
    public final static class StocksNewsResponse {

        public final int resultCode;
        public final ItemList2 data;

        public StocksNewsResponse(

            int resultCode,
            ItemList2 data
        ) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for the "getStocksNews" operation carrying a QuoteBundle. The argument field is
     * final, so one instance always fills packets with the same struct object.
     */
    public final static class GetStocksNewsRequest extends TafRequest {
        private final QuoteBundle request;

        public GetStocksNewsRequest(Context context, String moduleName, QuoteBundle request) {
            // The third constructor argument is the operation name. It is the only thing besides
            // the argument and reply types that distinguishes one request class in this file from
            // another.
            super(context, moduleName, "getStocksNews");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket output) {

            // Every request class in this file stores its argument under this same "req" key.
            output.put("req", request);
        }

        public StocksNewsResponse parseResponse(WupPacket input) {
            // Reads the code with a fallback of 0, and reads the payload under "rsp" with a new
            // empty ItemList2 as the default value. A new holder is built on every call, so
            // parsing one packet twice gives two separate objects.
            return new StocksNewsResponse(

                input.getInt("", 0),
                input.get("rsp", new ItemList2())
            );
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            // decodeResponse must return Object to match the TafRequest override, so it only
            // forwards to parseResponse. Code holding the concrete request type can call
            // parseResponse directly and skip the cast.
            return parseResponse(decoder);
        }
    }


    /**
     * Result of getResearchNewsContent: the int code plus a ResponseEnvelope payload.
     */
    public final static class ResearchNewsContentResponse {

        public final int resultCode;
        public final ResponseEnvelope data;

        public ResearchNewsContentResponse(

            int resultCode,
            ResponseEnvelope data
        ) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for "getResearchNewsContent". It takes the same SessionRecord argument as
     * GetNewsContentRequest but decodes a different reply type.
     */
    public final static class GetResearchNewsContentRequest extends TafRequest {
        private final SessionRecord request;

        public GetResearchNewsContentRequest(Context context, String moduleName, SessionRecord request) {
            super(context, moduleName, "getResearchNewsContent");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket output) {

            output.put("req", request);
        }

        public ResearchNewsContentResponse parseResponse(WupPacket input) {
            // Same two reads as the other parsers. The fresh ResponseEnvelope passed to get is the
            // default for the "rsp" entry, and it also fixes the type that entry is read as.
            return new ResearchNewsContentResponse(

                input.getInt("", 0),
                input.get("rsp", new ResponseEnvelope())
            );
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }
    }


    /**
     * Result of getNewsList, holding a CompositeReply like the two brief-list results.
     */
    public final static class NewsListResponse {

        public final int resultCode;
        public final CompositeReply data;

        public NewsListResponse(

            int resultCode,
            CompositeReply data
        ) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for "getNewsList". It is the only request here built from a KeyedValue.
     */
    public final static class GetNewsListRequest extends TafRequest {
        private final KeyedValue request;

        public GetNewsListRequest(Context context, String moduleName, KeyedValue request) {
            super(context, moduleName, "getNewsList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket output) {

            output.put("req", request);
        }

        public NewsListResponse parseResponse(WupPacket input) {
            return new NewsListResponse(

                input.getInt("", 0),
                input.get("rsp", new CompositeReply())
            );
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }
    }


    /**
     * Result of getNewsContent; the payload type is SnapshotReply.
     */
    public final static class NewsContentResponse {

        public final int resultCode;
        public final SnapshotReply data;

        public NewsContentResponse(

            int resultCode,
            SnapshotReply data
        ) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for "getNewsContent" with a SessionRecord argument; it pairs with
     * NewsContentResponse.
     */
    public final static class GetNewsContentRequest extends TafRequest {
        private final SessionRecord request;

        public GetNewsContentRequest(Context context, String moduleName, SessionRecord request) {
            super(context, moduleName, "getNewsContent");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket output) {

            output.put("req", request);
        }

        public NewsContentResponse parseResponse(WupPacket input) {
            return new NewsContentResponse(

                input.getInt("", 0),
                input.get("rsp", new SnapshotReply())
            );
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }
    }


    /**
     * Result of getLiveList, holding a BatchMessage payload.
     */
    public final static class LiveListResponse {

        public final int resultCode;
        public final BatchMessage data;

        public LiveListResponse(

            int resultCode,
            BatchMessage data
        ) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for "getLiveList" with a QueryRequest argument. QueryRequest is shared with four
     * other requests in this file, so changing that struct changes all five.
     */
    public final static class GetLiveListRequest extends TafRequest {
        private final QueryRequest request;

        public GetLiveListRequest(Context context, String moduleName, QueryRequest request) {
            super(context, moduleName, "getLiveList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket output) {

            output.put("req", request);
        }

        public LiveListResponse parseResponse(WupPacket input) {
            return new LiveListResponse(

                input.getInt("", 0),
                input.get("rsp", new BatchMessage())
            );
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }
    }


    /**
     * Result of getIdList. It has the same field types as StocksNewsResponse, but the two classes
     * are kept separate so each request returns its own result type.
     */
    public final static class IdListResponse {

        public final int resultCode;
        public final ItemList2 data;

        public IdListResponse(

            int resultCode,
            ItemList2 data
        ) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for "getIdList" built from a QueryRequest; its reply is decoded as ItemList2.
     */
    public final static class GetIdListRequest extends TafRequest {
        private final QueryRequest request;

        public GetIdListRequest(Context context, String moduleName, QueryRequest request) {
            super(context, moduleName, "getIdList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket output) {

            output.put("req", request);
        }

        public IdListResponse parseResponse(WupPacket input) {
            return new IdListResponse(

                input.getInt("", 0),
                input.get("rsp", new ItemList2())
            );
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }
    }


    /**
     * Result of getColumnInfo, holding a RecordList payload.
     */
    public final static class ColumnInfoResponse {

        public final int resultCode;
        public final RecordList data;

        public ColumnInfoResponse(

            int resultCode,
            RecordList data
        ) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for "getColumnInfo". It is the only request here that takes an IdRequest.
     */
    public final static class GetColumnInfoRequest extends TafRequest {
        private final IdRequest request;

        public GetColumnInfoRequest(Context context, String moduleName, IdRequest request) {
            super(context, moduleName, "getColumnInfo");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket output) {

            output.put("req", request);
        }

        public ColumnInfoResponse parseResponse(WupPacket input) {
            return new ColumnInfoResponse(

                input.getInt("", 0),
                input.get("rsp", new RecordList())
            );
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }
    }


    /**
     * Result of getColumnBriefList; its fields have the same types as BriefListResponse and
     * NewsListResponse.
     */
    public final static class ColumnBriefListResponse {

        public final int resultCode;
        public final CompositeReply data;

        public ColumnBriefListResponse(

            int resultCode,
            CompositeReply data
        ) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for "getColumnBriefList". Its argument and reply types match GetBriefListRequest, so
     * only the operation name tells them apart.
     */
    public final static class GetColumnBriefListRequest extends TafRequest {
        private final QueryRequest request;

        public GetColumnBriefListRequest(Context context, String moduleName, QueryRequest request) {
            super(context, moduleName, "getColumnBriefList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket output) {

            output.put("req", request);
        }

        public ColumnBriefListResponse parseResponse(WupPacket input) {
            return new ColumnBriefListResponse(

                input.getInt("", 0),
                input.get("rsp", new CompositeReply())
            );
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }
    }


    /**
     * Result of getBriefList, holding a CompositeReply payload.
     */
    public final static class BriefListResponse {

        public final int resultCode;
        public final CompositeReply data;

        public BriefListResponse(

            int resultCode,
            CompositeReply data
        ) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for "getBriefList" with a QueryRequest argument.
     */
    public final static class GetBriefListRequest extends TafRequest {
        private final QueryRequest request;

        public GetBriefListRequest(Context context, String moduleName, QueryRequest request) {
            super(context, moduleName, "getBriefList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket output) {

            output.put("req", request);
        }

        public BriefListResponse parseResponse(WupPacket input) {
            return new BriefListResponse(

                input.getInt("", 0),
                input.get("rsp", new CompositeReply())
            );
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }
    }


    /**
     * Result of getBannerList, holding a BatchResult payload.
     */
    public final static class BannerListResponse {

        public final int resultCode;
        public final BatchResult data;

        public BannerListResponse(

            int resultCode,
            BatchResult data
        ) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for "getBannerList". It is the only request here built from a DataPacket.
     */
    public final static class GetBannerListRequest extends TafRequest {
        private final DataPacket request;

        public GetBannerListRequest(Context context, String moduleName, DataPacket request) {
            super(context, moduleName, "getBannerList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket output) {

            output.put("req", request);
        }

        public BannerListResponse parseResponse(WupPacket input) {
            return new BannerListResponse(

                input.getInt("", 0),
                input.get("rsp", new BatchResult())
            );
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }
    }


    /**
     * Result of getAllList, holding an ItemResponse payload.
     */
    public final static class AllListResponse {

        public final int resultCode;
        public final ItemResponse data;

        public AllListResponse(

            int resultCode,
            ItemResponse data
        ) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for "getAllList", carrying a ConfigRequest; it is the only request here that takes
     * that type.
     */
    public final static class GetAllListRequest extends TafRequest {
        private final ConfigRequest request;

        public GetAllListRequest(Context context, String moduleName, ConfigRequest request) {
            super(context, moduleName, "getAllList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket output) {

            output.put("req", request);
        }

        public AllListResponse parseResponse(WupPacket input) {
            // As in every parser in this file, a new empty payload instance is passed as the
            // default, so the default never carries data from an earlier call.
            return new AllListResponse(

                input.getInt("", 0),
                input.get("rsp", new ItemResponse())
            );
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }
    }
}
