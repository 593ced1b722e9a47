/*
 * Builds the two margin-data calls, each a TafRequest bound to a remote method name. The service
 * keeps the application context and the key and passes both to every request it creates. Each
 * request puts its query struct into the outgoing packet under "req" in fillRequest.
 * decodeResponse then turns the reply into a result object that holds the int stored under the
 * empty key and the struct stored under "rsp".
 */
package com.velrodor.rzrq.data;

import android.content.Context;

import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

public final class MarginService {
    private final Context appContext;
    private final String key;

    public MarginService(Context ctx, String key) {
        // Only the application context is stored, so the service doesn't keep a reference to a
        // shorter-lived context such as an Activity.
        appContext = ctx.getApplicationContext();
        this.key = key;
    }

    /**
     * Each call returns a new request object that holds the given query struct.
     */
    public DetailRequest newDetailRequest(QueryRequest req) {
        return new DetailRequest(appContext, key, req);
    }

    public SummaryRequest newSummaryRequest(QueryParams params) {
        return new SummaryRequest(appContext, key, params);
    }

    public static final class SummaryResult {
        public final int code;
        public final SummaryList list;

        public SummaryResult(int code, SummaryList list) {
            this.code = code;
            this.list = list;
        }
    }

    public static final class SummaryRequest extends TafRequest {
        private final QueryParams request;

        public SummaryRequest(Context context, String key, QueryParams req) {
            // The third argument names the remote method that this request calls.
            super(context, key, "getRzrqSummaryList");
            request = req;
        }

        @Override
        public void fillRequest(WupPacket request) {
            // The parameter shadows the field, so this.request is needed to reach the stored
            // QueryParams.
            request.put("req", this.request);
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseSummary(response);
        }

        /**
         * The fresh SummaryList passed with "rsp" gives get the type to decode into. The int under
         * the empty key, with 0 given as its default, becomes the result code.
         */
        public SummaryResult parseSummary(WupPacket resp) {
            return new SummaryResult(
                    resp.getInt("", 0),
                    resp.get("rsp", new SummaryList())
            );
        }
    }

    public static final class DetailResult {
        public final int code;
        public final DetailList detail;

        public DetailResult(int code, DetailList detail) {
            this.code = code;
            this.detail = detail;
        }
    }

    public static final class DetailRequest extends TafRequest {
        private final QueryRequest request;

        /**
         * The key is passed unchanged to the TafRequest constructor.
         */
        public DetailRequest(Context context, String key, QueryRequest req) {
            super(context, key, "getRzrqDetailList");
            request = req;
        }

        @Override
        public void fillRequest(WupPacket request) {
            // The stored QueryRequest goes out under the same "req" key that the summary call
            // uses.
            request.put("req", this.request);
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseDetail(response);
        }

        /**
         * Builds the same shape as parseSummary, but decodes "rsp" into a DetailList.
         */
        public DetailResult parseDetail(WupPacket resp) {
            return new DetailResult(
                    resp.getInt("", 0),
                    resp.get("rsp", new DetailList())
            );
        }
    }
}
