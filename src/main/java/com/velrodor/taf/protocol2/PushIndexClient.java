/*
 * Creates request tasks for three calls on one service: notifyIndex, pushAllMFlow and pushIndex.
 * The client stores an application context and a service name, and each create method passes them
 * with the caller's request object to a task class. Every task places its request in the packet
 * under "req" in fillRequest, and decodeResponse hands off to a typed readResponse that reads an
 * integer code; only notifyIndex also reads a QuoteDetailListByIndex under "rsp".
 */
package com.velrodor.taf.protocol2;

import android.content.Context;

import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * 功能：指数推送相关请求客户端
 */
public final class PushIndexClient {
    private final String serviceName;
    private final Context appContext;

    public PushIndexClient(Context context, String serviceName) {
        // Keeping the application context rather than the caller's keeps the tasks from holding
        // onto a short-lived context such as an Activity.
        this.appContext = context.getApplicationContext();
        this.serviceName = serviceName;
    }

    public NotifyIndexTask createNotifyIndexTask(IntArrayRecord req) {
        return new NotifyIndexTask(appContext, serviceName, req);
    }

    public PushAllMFlowTask createPushAllMFlowTask(GpList req) {
        return new PushAllMFlowTask(appContext, serviceName, req);
    }

    public PushIndexTask createPushIndexTask(QuoteDetailListByRank req) {
        return new PushIndexTask(appContext, serviceName, req);
    }

    public static final class NotifyIndexTask extends TafRequest {
        private final IntArrayRecord request;

        public NotifyIndexTask(Context context, String serviceName, IntArrayRecord request) {
            super(context, serviceName, "notifyIndex");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wup) {
            // The request is stored under the key "req"; all three tasks use this same key.
            wup.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket wup) {
            // Returning Object satisfies TafRequest; callers holding the concrete task can call
            // readResponse for a typed NotifyIndexResult.
            return readResponse(wup);
        }

        public NotifyIndexResult readResponse(WupPacket wup) {
            // A new QuoteDetailListByIndex is built on every call and passed to wup.get with the
            // "rsp" key; whatever get returns is stored unchanged as the result's payload.
            return new NotifyIndexResult(wup.getInt("", 0), wup.get("rsp", new QuoteDetailListByIndex()));
        }
    }

    /**
     * Pairs the reply code with the decoded index list; both fields are final and set once in the
     * constructor.
     */
    public static final class NotifyIndexResult {
        public final int code;
        public final QuoteDetailListByIndex payload;

        public NotifyIndexResult(int code, QuoteDetailListByIndex payload) {
            this.code = code;
            this.payload = payload;
        }
    }

    public static final class PushAllMFlowTask extends TafRequest {
        private final GpList request;

        public PushAllMFlowTask(Context context, String serviceName, GpList request) {
            super(context, serviceName, "pushAllMFlow");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wup) {
            wup.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket wup) {
            return readResponse(wup);
        }

        public PushAllMFlowResult readResponse(WupPacket wup) {
            return new PushAllMFlowResult(wup.getInt("", 0));
        }
    }

    public static final class PushAllMFlowResult {
        public final int code;

        public PushAllMFlowResult(int code) {
            this.code = code;
        }
    }

    public static final class PushIndexTask extends TafRequest {
        private final QuoteDetailListByRank request;

        public PushIndexTask(Context context, String serviceName, QuoteDetailListByRank request) {
            super(context, serviceName, "pushIndex");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wup) {
            wup.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket wup) {
            return readResponse(wup);
        }

        public PushIndexResult readResponse(WupPacket wup) {
            return new PushIndexResult(wup.getInt("", 0));
        }
    }

    public static final class PushIndexResult {
        public final int code;

        public PushIndexResult(int code) {
            this.code = code;
        }
    }
}
