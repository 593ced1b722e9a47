/*
 * Builds and runs three news calls: article content, guess-you-like recommendations and user-event
 * notification. It uses the same function names, request types and payload keys as the matching
 * tasks in FeedApi, under different class names. Each task sends its request under "req", reads
 * resultCode from the empty key with 0 as the default, and decodes a typed payload.
 */
package com.velrodor.taf.protocol4;

import android.content.Context;

import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.protocol3.CompositeReply;
import com.velrodor.taf.protocol3.QueryRequest;
import com.velrodor.taf.protocol3.SessionRecord;
import com.velrodor.taf.protocol3.SnapshotReply;
import com.velrodor.taf.client.TafRequest;

/**
 * 新闻接口
 */
public final class NewsApi {
    private final Context context;
    private final String appKey;

    public NewsApi(Context context, String appKey) {
        // Only the application context is kept, and the appKey is passed unchanged to every task
        // created below.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    /**
     * 获取文章正文
     *
     * @param request 请求参数
     * @return 获取文章正文任务
     */
    public NewsApiContentTask newGetNewsContentTask(SessionRecord request) {
        // The method name matches FeedApi's, but the returned task type is NewsApiContentTask.
        return new NewsApiContentTask(context, appKey, request);
    }

    public static final class NewsApiContentResult {
        public final int resultCode;
        public final SnapshotReply payload;

        public NewsApiContentResult(int resultCode, SnapshotReply payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Sends "getNewsContent", the same function name as FeedApi.GetNewsContentTask, so both issue
     * identical calls for the same SessionRecord.
     */
    public static final class NewsApiContentTask extends TafRequest {
        private final SessionRecord request;

        public NewsApiContentTask(Context context, String appKey, SessionRecord request) {
            super(context, appKey, "getNewsContent");
            this.request = request;
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            // decodeResponse returns the NewsApiContentResult built by parseResponse, typed as
            // Object for the TafRequest override.
            return parseResponse(decoder);
        }

        @Override
        public void fillRequest(WupPacket encoder) {
            // The key "req" must match what the server reads.
            encoder.put("req", request);
        }

        public NewsApiContentResult parseResponse(WupPacket decoder) {
            // Reads the payload under "rsp" into a new SnapshotReply given as the default.
            return new NewsApiContentResult(decoder.getInt("", 0), decoder.get("rsp", new SnapshotReply()));
        }
    }

    /**
     * 获取猜你喜欢
     *
     * @param request 请求参数
     * @return 获取猜你喜欢任务
     */
    public NewsApiRecomTask newGetUserRecomTask(QueryRequest request) {
        // Takes the protocol3 QueryRequest imported above, not this package's QueryRequest.
        return new NewsApiRecomTask(context, appKey, request);
    }

    public static final class NewsApiRecomResult {
        public final int resultCode;
        public final CompositeReply payload;

        public NewsApiRecomResult(int resultCode, CompositeReply payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Sends "getUserRecom", the same function name used by FeedApi.GetUserRecomTask.
     */
    public static final class NewsApiRecomTask extends TafRequest {
        private final QueryRequest request;

        public NewsApiRecomTask(Context context, String appKey, QueryRequest request) {
            super(context, appKey, "getUserRecom");
            this.request = request;
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }

        @Override
        public void fillRequest(WupPacket encoder) {
            encoder.put("req", request);
        }

        public NewsApiRecomResult parseResponse(WupPacket decoder) {
            // The recommendation payload comes from "res", unlike the content task above, which
            // uses "rsp".
            return new NewsApiRecomResult(decoder.getInt("", 0), decoder.get("res", new CompositeReply()));
        }
    }

    /**
     * 通知用户事件
     *
     * @param request 请求参数
     * @return 通知用户事件任务
     */
    public NewsApiNotifyTask newNotifyUserOpTask(SessionData request) {
        // SessionData resolves to this package, as it is not imported.
        return new NewsApiNotifyTask(context, appKey, request);
    }

    public static final class NewsApiNotifyResult {
        public final int resultCode;
        public final WrapperRequest payload;

        public NewsApiNotifyResult(int resultCode, WrapperRequest payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Sends "notifyUserOp" with the SessionData under "req".
     */
    public static final class NewsApiNotifyTask extends TafRequest {
        private final SessionData request;

        public NewsApiNotifyTask(Context context, String appKey, SessionData request) {
            super(context, appKey, "notifyUserOp");
            this.request = request;
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }

        @Override
        public void fillRequest(WupPacket encoder) {
            encoder.put("req", request);
        }

        public NewsApiNotifyResult parseResponse(WupPacket decoder) {
            // Reads the WrapperRequest payload under "res". resultCode defaults to 0 when the
            // empty key holds no int.
            return new NewsApiNotifyResult(decoder.getInt("", 0), decoder.get("res", new WrapperRequest()));
        }
    }
}
