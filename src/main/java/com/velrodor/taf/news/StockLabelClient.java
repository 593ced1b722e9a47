/*
 * Builds per-query call objects for the stock label service. newStockLabelCall wraps a LabelQuery
 * for the getStockLabel operation, and newStockLabelBatchCall wraps a LabelBatchRequest for
 * getStockLabelBatch. In fillRequest, each call puts its request into the outgoing packet under
 * req. When a reply arrives, decodeResponse turns the packet into a LabelResult or
 * LabelBatchResult holding the return code and the decoded rsp struct. The client itself keeps
 * only the application context and the module name, and passes both to every call it creates.
 */
package com.velrodor.taf.news;

import android.content.Context;

import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * 股票标签服务的调用入口，每次查询创建一个新的请求对象。
 */
public final class StockLabelClient {
    private final Context context;
    private final String moduleName;

    public StockLabelClient(Context context, String moduleName) {
        // Keeps the application context rather than the one passed in, so calls hold no reference
        // to the caller's own context. A null context throws here.
        this.context = context.getApplicationContext();
        this.moduleName = moduleName;
    }

    public GetStockLabelCall newStockLabelCall(LabelQuery queryRequest) {
        return new GetStockLabelCall(this.context, this.moduleName, queryRequest);
    }

    public GetStockLabelBatchCall newStockLabelBatchCall(LabelBatchRequest batchRequest) {
        return new GetStockLabelBatchCall(this.context, this.moduleName, batchRequest);
    }

    public static final class GetStockLabelCall extends TafRequest {
        private final LabelQuery request;

        public GetStockLabelCall(Context context, String moduleName, LabelQuery queryRequest) {
            super(context, moduleName, "getStockLabel");
            this.request = queryRequest;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("req", this.request);
        }

        @Override
        public Object decodeResponse(WupPacket wup) {
            return parseResponse(wup);
        }

        public LabelResult parseResponse(WupPacket wup) {
            // The int lookup's default of 0 equals ResultCode2.SUCCESS, and a fresh
            // LabelListResult is supplied as the default for rsp.
            return new LabelResult(wup.getInt("", 0), wup.get("rsp", new LabelListResult()));
        }
    }

    public static final class GetStockLabelBatchCall extends TafRequest {
        private final LabelBatchRequest request;

        public GetStockLabelBatchCall(Context context, String moduleName, LabelBatchRequest batchRequest) {
            super(context, moduleName, "getStockLabelBatch");
            this.request = batchRequest;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("req", this.request);
        }

        @Override
        public Object decodeResponse(WupPacket wup) {
            return parseResponse(wup);
        }

        public LabelBatchResult parseResponse(WupPacket wup) {
            // Same pattern as the single call, but a fresh LabelGroup is supplied as the default
            // for rsp.
            return new LabelBatchResult(wup.getInt("", 0), wup.get("rsp", new LabelGroup()));
        }
    }

    public static final class LabelResult {
        public final int code;
        public final LabelListResult data;

        public LabelResult(int code, LabelListResult labelListResult) {
            this.code = code;
            this.data = labelListResult;
        }
    }

    public static final class LabelBatchResult {
        public final int code;
        public final LabelGroup data;

        public LabelBatchResult(int code, LabelGroup labelGroup) {
            this.code = code;
            this.data = labelGroup;
        }
    }
}
