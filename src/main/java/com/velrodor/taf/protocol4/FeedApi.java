/*
 * Builds and runs the feed service calls. A FeedApi keeps one application context and app key and
 * hands both to each task it creates. Each task is a TafRequest subclass named by a fixed function
 * string. fillRequest places the caller's request struct under "req", and decodeResponse delegates
 * to parseResponse. parseResponse packs the int stored under the empty key and a typed payload
 * into an immutable result object.
 */
package com.velrodor.taf.protocol4;

import android.content.Context;

import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.protocol3.CompositeReply;
import com.velrodor.taf.protocol3.QueryRequest;
import com.velrodor.taf.protocol3.ResponseEnvelope;
import com.velrodor.taf.protocol3.SessionRecord;
import com.velrodor.taf.protocol3.SnapshotReply;
import com.velrodor.taf.client.TafRequest;

/**
 * 内容接口
 */
public final class FeedApi {
    /**
     * Stored as the application context taken in the constructor, so tasks never keep the caller's
     * own Context, such as an Activity.
     */
    private final Context context;
    private final String appKey;

    public FeedApi(Context context, String appKey) {
        // Calls getApplicationContext on the argument, so a null context fails here, before any
        // task exists.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    /**
     * 获取文章正文
     *
     * @param request 请求参数
     * @return 获取文章正文任务
     */
    public GetNewsContentTask newGetNewsContentTask(SessionRecord request) {
        // Each factory method only constructs a task with the shared context and appKey. Nothing
        // is sent from this class.
        return new GetNewsContentTask(context, appKey, request);
    }

    /**
     * Immutable pair of the numeric code read under the empty key and the decoded SnapshotReply.
     * The same shape is repeated for every call below, with only the payload type changing.
     */
    public static final class GetNewsContentResult {
        public final int resultCode;
        public final SnapshotReply payload;

        public GetNewsContentResult(int resultCode, SnapshotReply payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    public static final class GetNewsContentTask extends TafRequest {
        private final SessionRecord request;

        public GetNewsContentTask(Context context, String appKey, SessionRecord request) {
            // The third constructor argument is the function name passed to TafRequest. It is the
            // only thing that distinguishes this task from NewsApi's content task, which passes
            // the same string.
            super(context, appKey, "getNewsContent");
            this.request = request;
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            // Returns the typed result as an Object to satisfy the TafRequest override. Callers
            // can cast it to GetNewsContentResult, or call parseResponse directly to avoid the
            // cast.
            return parseResponse(decoder);
        }

        @Override
        public void fillRequest(WupPacket encoder) {
            // The request struct is placed under the key "req". The same key is used by every task
            // in this class.
            encoder.put("req", request);
        }

        public GetNewsContentResult parseResponse(WupPacket decoder) {
            // resultCode comes from the int under the empty key, defaulting to 0. The payload
            // comes from "rsp", with a new SnapshotReply passed to get as the default instance.
            return new GetNewsContentResult(decoder.getInt("", 0), decoder.get("rsp", new SnapshotReply()));
        }
    }

    /**
     * 获取研报内容
     *
     * @param request 请求参数
     * @return 获取研报内容任务
     */
    public GetResearchContentTask newGetResearchContentTask(SessionRecord request) {
        return new GetResearchContentTask(context, appKey, request);
    }

    public static final class GetResearchContentResult {
        public final int resultCode;
        public final ResponseEnvelope payload;

        public GetResearchContentResult(int resultCode, ResponseEnvelope payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    public static final class GetResearchContentTask extends TafRequest {
        private final SessionRecord request;

        public GetResearchContentTask(Context context, String appKey, SessionRecord request) {
            // Same flow as the news content task. Only the function name "getResearchContent" and
            // the ResponseEnvelope payload type differ.
            super(context, appKey, "getResearchContent");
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

        public GetResearchContentResult parseResponse(WupPacket decoder) {
            // The payload is read under "rsp" into a ResponseEnvelope supplied as the default.
            // resultCode again falls back to 0.
            return new GetResearchContentResult(decoder.getInt("", 0), decoder.get("rsp", new ResponseEnvelope()));
        }
    }

    /**
     * 获取编辑新闻
     *
     * @param request 请求参数
     * @return 获取编辑新闻任务
     */
    public GetTGEditorNewsTask newGetTGEditorNewsTask(QueryRequest request) {
        // Takes the protocol3 QueryRequest imported above, not the QueryRequest struct declared in
        // this package.
        return new GetTGEditorNewsTask(context, appKey, request);
    }

    public static final class GetTGEditorNewsResult {
        public final int resultCode;
        public final CompositeReply payload;

        public GetTGEditorNewsResult(int resultCode, CompositeReply payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    public static final class GetTGEditorNewsTask extends TafRequest {
        private final QueryRequest request;

        public GetTGEditorNewsTask(Context context, String appKey, QueryRequest request) {
            super(context, appKey, "getTGEditorNews");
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

        public GetTGEditorNewsResult parseResponse(WupPacket decoder) {
            // Reads the payload under "rsp" into a CompositeReply, with a fresh instance passed as
            // the default.
            return new GetTGEditorNewsResult(decoder.getInt("", 0), decoder.get("rsp", new CompositeReply()));
        }
    }

    /**
     * 获取猜你喜欢
     *
     * @param request 请求参数
     * @return 获取猜你喜欢任务
     */
    public GetUserRecomTask newGetUserRecomTask(QueryRequest request) {
        // Also takes the protocol3 QueryRequest. It returns the same CompositeReply payload type
        // as the editor news call.
        return new GetUserRecomTask(context, appKey, request);
    }

    public static final class GetUserRecomResult {
        public final int resultCode;
        public final CompositeReply payload;

        public GetUserRecomResult(int resultCode, CompositeReply payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    public static final class GetUserRecomTask extends TafRequest {
        private final QueryRequest request;

        public GetUserRecomTask(Context context, String appKey, QueryRequest request) {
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

        public GetUserRecomResult parseResponse(WupPacket decoder) {
            // This task reads its payload under the key "res", not "rsp". A new CompositeReply is
            // supplied as the default for get.
            return new GetUserRecomResult(decoder.getInt("", 0), decoder.get("res", new CompositeReply()));
        }
    }

    /**
     * 通知用户事件
     *
     * @param request 请求参数
     * @return 通知用户事件任务
     */
    public NotifyUserOpTask newNotifyUserOpTask(SessionData request) {
        // SessionData is used without an import, so it resolves to a type in this package.
        return new NotifyUserOpTask(context, appKey, request);
    }

    /**
     * The payload type here is WrapperRequest, and it is filled from the "res" entry in
     * parseResponse.
     */
    public static final class NotifyUserOpResult {
        public final int resultCode;
        public final WrapperRequest payload;

        public NotifyUserOpResult(int resultCode, WrapperRequest payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    public static final class NotifyUserOpTask extends TafRequest {
        private final SessionData request;

        public NotifyUserOpTask(Context context, String appKey, SessionData request) {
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

        public NotifyUserOpResult parseResponse(WupPacket decoder) {
            // resultCode comes from the empty key with 0 as the default. The payload is read under
            // "res" into a new WrapperRequest.
            return new NotifyUserOpResult(decoder.getInt("", 0), decoder.get("res", new WrapperRequest()));
        }
    }

    /**
     * 拉取动态数据
     *
     * @param request 请求参数
     * @return 拉取动态数据任务
     */
    public PullDynamicDataTask newPullDynamicDataTask(RangeQuery request) {
        // RangeQuery and NamedItem resolve to types in this package, since neither is imported.
        return new PullDynamicDataTask(context, appKey, request);
    }

    public static final class PullDynamicDataResult {
        public final int resultCode;
        public final NamedItem payload;

        public PullDynamicDataResult(int resultCode, NamedItem payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    public static final class PullDynamicDataTask extends TafRequest {
        private final RangeQuery request;

        public PullDynamicDataTask(Context context, String appKey, RangeQuery request) {
            super(context, appKey, "pullDynamicData");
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

        public PullDynamicDataResult parseResponse(WupPacket decoder) {
            // Reads the payload under "rsp" into a new NamedItem passed as the default.
            return new PullDynamicDataResult(decoder.getInt("", 0), decoder.get("rsp", new NamedItem()));
        }
    }
}
