/*
 * Builds request tasks for the pushData call: the client keeps an application context and a
 * service name, and createPushDataTask wraps a QuoteDetailListByCode in a PushDataTask. The task
 * puts the request into the outgoing packet under "req" and decodes the reply into a
 * PushDataResult holding only an integer code.
 */
package com.velrodor.taf.protocol2;

import android.content.Context;

import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * 功能：pushData 请求客户端
 */
public final class PushDataClient {
    private final String serviceName;
    private final Context appContext;

    public PushDataClient(Context context, String serviceName) {
        // Keeping the application context rather than the caller's keeps tasks from holding onto a
        // short-lived context such as an Activity.
        this.appContext = context.getApplicationContext();
        this.serviceName = serviceName;
    }

    public PushDataTask createPushDataTask(QuoteDetailListByCode req) {
        return new PushDataTask(appContext, serviceName, req);
    }

    public static final class PushDataTask extends TafRequest {
        private final QuoteDetailListByCode request;

        public PushDataTask(Context context, String serviceName, QuoteDetailListByCode request) {
            super(context, serviceName, "pushData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wup) {
            wup.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket wup) {
            // Returns Object to satisfy TafRequest; readResponse gives callers holding the
            // concrete task the typed result directly.
            return readResponse(wup);
        }

        public PushDataResult readResponse(WupPacket wup) {
            return new PushDataResult(wup.getInt("", 0));
        }
    }

    public static final class PushDataResult {
        public final int code;

        public PushDataResult(int code) {
            this.code = code;
        }
    }
}
