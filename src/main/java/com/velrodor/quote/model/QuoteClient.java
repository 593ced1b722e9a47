/*
 * Builds getData requests for a named service. buildRequest wraps a Query in a QuoteRequest, and
 * fillRequest puts it into the outgoing packet under "req". decodeResponse then turns the reply
 * packet into a QuoteResult holding an int return code and the Response read from "rsp".
 */
package com.velrodor.quote.model;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

public final class QuoteClient {
    private final Context appContext;
    private final String serviceName;

    public static final class QuoteResult {
        public final int code;
        public final Response payload;

        public QuoteResult(int returnCode, Response response) {
            this.code = returnCode;
            this.payload = response;
        }
    }

    public static final class QuoteRequest extends TafRequest {
        private final Query request;

        public QuoteRequest(Context context, String service, Query query) {
            super(context, service, "getData");
            this.request = query;
        }

        @Override
        public void fillRequest(WupPacket requestPacket) {
            requestPacket.put("req", this.request);
        }

        public QuoteResult parseResponse(WupPacket wupPacket) {
            // A new Response is passed to get along with the "rsp" key, and the int read through
            // getInt becomes the result's code.
            return new QuoteResult(wupPacket.getInt("", 0), wupPacket.get("rsp", new Response()));
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResponse(packet);
        }
    }

    public QuoteClient(Context context, String service) {
        // Only the application context is kept, not the caller's own context object.
        this.appContext = context.getApplicationContext();
        this.serviceName = service;
    }

    public QuoteRequest buildRequest(Query query) {
        return new QuoteRequest(this.appContext, this.serviceName, query);
    }
}
