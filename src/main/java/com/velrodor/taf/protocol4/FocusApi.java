/*
 * Builds and runs the focus service calls with the same task pattern as the other API classes.
 * Each task sends its request struct under "req", decodes the int under the empty key as
 * resultCode, and reads a typed payload. Adding a focus item reads its payload under "rsp", while
 * the focus-list and user-event tasks read theirs under "res".
 */
package com.velrodor.taf.protocol4;

import android.content.Context;

import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.client.TafRequest;

/**
 * 关注接口
 */
public final class FocusApi {
    private final Context context;
    private final String appKey;

    public FocusApi(Context context, String appKey) {
        // Keeps the application context, not the caller's, so long-lived tasks hold no reference
        // to a shorter-lived Context.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    /**
     * 增加关注主题
     *
     * @param request 请求参数
     * @return 增加关注主题任务
     */
    public AddFocusItemTask newAddFocusItemTask(ResultGroup request) {
        // ResultGroup and CodeMessage resolve to types in this package, since neither is imported.
        return new AddFocusItemTask(context, appKey, request);
    }

    public static final class AddFocusItemResult {
        public final int resultCode;
        public final CodeMessage payload;

        public AddFocusItemResult(int resultCode, CodeMessage payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    public static final class AddFocusItemTask extends TafRequest {
        private final ResultGroup request;

        public AddFocusItemTask(Context context, String appKey, ResultGroup request) {
            super(context, appKey, "addFocusItem");
            this.request = request;
        }

        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }

        @Override
        public void fillRequest(WupPacket encoder) {
            // The request struct goes under "req". The server function is chosen by the name
            // passed to super, here "addFocusItem".
            encoder.put("req", request);
        }

        public AddFocusItemResult parseResponse(WupPacket decoder) {
            // Reads the payload under "rsp" into a new CodeMessage passed as the default. A
            // missing code falls back to 0.
            return new AddFocusItemResult(decoder.getInt("", 0), decoder.get("rsp", new CodeMessage()));
        }
    }

    /**
     * 获取关注列表
     *
     * @param request 请求参数
     * @return 获取关注列表任务
     */
    public GetUserFocusTask newGetUserFocusTask(FocusRequest request) {
        // Takes the FocusRequest defined in this package, which carries the user id, type and
        // flag.
        return new GetUserFocusTask(context, appKey, request);
    }

    public static final class GetUserFocusResult {
        public final int resultCode;
        public final FeedResponse payload;

        public GetUserFocusResult(int resultCode, FeedResponse payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    public static final class GetUserFocusTask extends TafRequest {
        private final FocusRequest request;

        public GetUserFocusTask(Context context, String appKey, FocusRequest request) {
            super(context, appKey, "getUserFocus");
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

        public GetUserFocusResult parseResponse(WupPacket decoder) {
            // The focus list reply is decoded as a FeedResponse from the "res" key. That struct
            // carries its own resultCode field besides the one read here from the empty key.
            return new GetUserFocusResult(decoder.getInt("", 0), decoder.get("res", new FeedResponse()));
        }
    }

    /**
     * 通知用户事件
     *
     * @param request 请求参数
     * @return 通知用户事件任务
     */
    public NotifyUserOpTask newNotifyUserOpTask(SessionData request) {
        // Mirrors the notifyUserOp task in FeedApi and NewsApi, down to the function name, the
        // request type and the "res" payload key.
        return new NotifyUserOpTask(context, appKey, request);
    }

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
            // The WrapperRequest supplied as the default instance is the type the "res" entry is
            // decoded into.
            return new NotifyUserOpResult(decoder.getInt("", 0), decoder.get("res", new WrapperRequest()));
        }
    }

}
