/*
 * Builds three remote query requests, each bound to the application context and service prefix
 * held by the factory. Each request subclass passes a fixed method name to TafRequest and puts its
 * input under the key "req" in fillRequest. In parseResponse it pairs the int read under the empty
 * key with the struct read under "res". decodeResponse returns that same result as an Object, and
 * each result class holds the code and data in final fields.
 */
package com.velrodor.taf.protocol3;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * 数据查询请求工厂
 */
public final class StockQueryFactory {

    private final Context appContext;
    private final String servicePrefix;

    public StockQueryFactory(Context ctx, String prefix) {
        // Stores the application-wide context instead of ctx itself, so an Activity passed here is
        // not kept by the factory; a null ctx throws.
        appContext = ctx.getApplicationContext();
        servicePrefix = prefix;
    }

    public HotStockRequest newHotStockRequest(PagingRequest req) {
        return new HotStockRequest(appContext, servicePrefix, req);
    }

    public TopStockRequest newTopStockRequest() {
        return new TopStockRequest(appContext, servicePrefix);
    }

    public RaisingReasonRequest newRaisingReasonRequest(NewsStringListInfo req) {
        return new RaisingReasonRequest(appContext, servicePrefix, req);
    }

    public final static class HotStockRequest extends TafRequest {

        private final PagingRequest request;

        public HotStockRequest(Context ctx, String servicePrefix, PagingRequest request) {
            super(ctx, servicePrefix, "getHotStockBs");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket enc) {
            enc.put("req", request);
        }

        public HotStockResult parseResponse(WupPacket dec) {
            // 0 and a new ItemList are the default arguments to getInt and get, and a fresh
            // ItemList is built on every call.
            return new HotStockResult(dec.getInt("", 0), dec.get("res", new ItemList()));
        }

        @Override
        public Object decodeResponse(WupPacket dec) {
            return parseResponse(dec);
        }
    }

    public final static class HotStockResult {
        public final int code;
        public final ItemList data;

        public HotStockResult(int code, ItemList data) {
            this.code = code;
            this.data = data;
        }

    }

    public final static class TopStockRequest extends TafRequest {

        public TopStockRequest(Context ctx, String servicePrefix) {
            super(ctx, servicePrefix, "getInfoTopStock");
        }

        /**
         * Takes no input, so this request adds nothing to the packet here.
         */
        @Override
        public void fillRequest(WupPacket enc) {
        }

        public TopStockResult parseResponse(WupPacket dec) {
            return new TopStockResult(dec.getInt("", 0), dec.get("res", new ItemGroups()));
        }

        @Override
        public Object decodeResponse(WupPacket dec) {
            return parseResponse(dec);
        }
    }

    public final static class TopStockResult {
        public final int code;
        public final ItemGroups data;

        public TopStockResult(int code, ItemGroups data) {
            this.code = code;
            this.data = data;
        }
    }

    public final static class RaisingReasonRequest extends TafRequest {

        private final NewsStringListInfo request;

        public RaisingReasonRequest(Context ctx, String servicePrefix, NewsStringListInfo request) {
            super(ctx, servicePrefix, "getRasingReasonBs");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket enc) {
            enc.put("req", request);
        }

        public RaisingReasonResult parseResponse(WupPacket dec) {
            // Same pattern as the other parseResponse methods, with a new ExtendedResponse as the
            // default for "res".
            return new RaisingReasonResult(dec.getInt("", 0), dec.get("res", new ExtendedResponse()));
        }

        @Override
        public Object decodeResponse(WupPacket dec) {
            return parseResponse(dec);
        }
    }

    public final static class RaisingReasonResult {
        public final int code;
        public final ExtendedResponse data;

        public RaisingReasonResult(int code, ExtendedResponse data) {
            this.code = code;
            this.data = data;
        }
    }
}
