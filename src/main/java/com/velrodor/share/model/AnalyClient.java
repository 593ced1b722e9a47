/*
 * Builds calls for the remote "analy" operation. The client keeps an application context and a
 * session key, and newAnalyCall wraps an AnalyRequest in an AnalyCall that carries both. AnalyCall
 * puts the request into a WupPacket under "req". It decodes the reply into an AnalyResult holding
 * an int code and the AnalyItem read from "rsp".
 */
package com.velrodor.share.model;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * Analy的Client
 *
 */
public final class AnalyClient {

    private final Context appContext;
    private final String sessionKey;

    public AnalyClient(Context context, String sessionKey) {
        // Stores the application context instead of the caller's context; a null context fails
        // here with a NullPointerException.
        this.appContext = context.getApplicationContext();
        this.sessionKey = sessionKey;
    }

    public AnalyCall newAnalyCall(AnalyRequest request) {
        return new AnalyCall(this.appContext, sessionKey, request);
    }

    /**
     * analy的结果
     */
    public static final class AnalyResult {

        public final int resultCode;
        public final AnalyItem data;

        public AnalyResult(int resultCode, AnalyItem data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * analy
     */
    public static final class AnalyCall extends TafRequest<AnalyResult> {

        private final AnalyRequest request;

        public AnalyCall(Context context, String sessionKey, AnalyRequest request) {
            super(context, sessionKey, "analy");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        @Override
        public AnalyResult decodeResponse(WupPacket packet) {
            return new AnalyResult(packet.getInt("", 0), packet.get("rsp", new AnalyItem()));
        }

    }
}
