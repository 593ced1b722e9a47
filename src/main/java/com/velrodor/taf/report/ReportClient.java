/*
 * Builds two kinds of report request from one application Context and module name. createReport
 * wraps a ReportEnvelope in a ReportRequest for the call named "report" and places it in the
 * packet under "data". createEventStream wraps a ReportBatch in an EventStreamRequest for
 * "reportEventStream" and places it under "req". Both requests decode only a result code from the
 * reply, into ReportResult or EventStreamResult.
 */
package com.velrodor.taf.report;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * TAF数据上报Client
 */
public final class ReportClient {
    private final Context context;
    private final String moduleName;

    /**
     * Holds only the result code of a report call.
     */
    public static final class ReportResult {
        public final int code;

        public ReportResult(int code) {
            this.code = code;
        }
    }

    public static final class EventStreamResult {
        public final int code;

        public EventStreamResult(int code) {
            this.code = code;
        }
    }

    public static final class ReportRequest extends TafRequest<ReportResult> {
        private final ReportEnvelope data;

        public ReportRequest(Context context, String moduleName, ReportEnvelope data) {
            super(context, moduleName, "report");
            this.data = data;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("data", data);
        }

        @Override
        public ReportResult decodeResponse(WupPacket wupPacket) {
            // Only the result code is read; no body struct is decoded from the reply.
            return new ReportResult(wupPacket.get("", 0));
        }
    }

    public static final class EventStreamRequest extends TafRequest<EventStreamResult> {
        private final ReportBatch request;

        public EventStreamRequest(Context context, String moduleName, ReportBatch request) {
            super(context, moduleName, "reportEventStream");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("req", request);
        }

        @Override
        public EventStreamResult decodeResponse(WupPacket wupPacket) {
            return new EventStreamResult(wupPacket.get("", 0));
        }
    }

    public ReportClient(Context context, String moduleName) {
        // The application Context is kept, so the client holds no reference to an Activity-level
        // Context.
        this.context = context.getApplicationContext();
        this.moduleName = moduleName;
    }

    /**
     * 创建数据上报请求
     *
     * @param data 要上报的数据
     */
    public ReportRequest createReport(ReportEnvelope data) {
        return new ReportRequest(context, moduleName, data);
    }

    /**
     * 创建数据上报请求
     *
     * @param request 要上报的数据
     */
    public EventStreamRequest createEventStream(ReportBatch request) {
        // Returns a new request on each call; the ReportBatch is stored as given and put into the
        // packet in fillRequest.
        return new EventStreamRequest(context, moduleName, request);
    }
}
