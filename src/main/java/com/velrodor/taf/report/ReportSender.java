/*
 * Builds report requests that put a RecordBatch into the packet under "list" for the call named
 * "report", and decodes only a result code from the reply. Its result and request constructors are
 * private, so requests are made only through createReport.
 */
package com.velrodor.taf.report;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * TAF数据上报Client
 */
public final class ReportSender {
    private final Context context;
    private final String moduleName;

    public static final class ReportSenderResult {
        public final int code;

        private ReportSenderResult(int code) {
            this.code = code;
        }
    }

    public static final class ReportSenderRequest extends TafRequest<ReportSenderResult> {
        private final RecordBatch request;

        private ReportSenderRequest(Context context, String moduleName, RecordBatch request) {
            super(context, moduleName, "report");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("list", request);
        }

        @Override
        public ReportSenderResult decodeResponse(WupPacket wupPacket) {
            return new ReportSenderResult(wupPacket.get("", 0));
        }
    }

    public ReportSender(Context context, String moduleName) {
        // Keeps the Context exactly as passed; no getApplicationContext call is made.
        this.context = context;
        this.moduleName = moduleName;
    }

    /**
     * Each call returns a new request holding this sender's Context, its module name and the given
     * batch.
     */
    public ReportSenderRequest createReport(RecordBatch data) {
        return new ReportSenderRequest(context, moduleName, data);
    }
}
