/*
 * Builds "notifyOp" calls that send a NewsBatchRequest and turn the reply into a NotifyResult.
 * newOperation hands the stored application context and app key to NotifyOperation, which passes
 * them with the name "notifyOp" to TafRequest. fillRequest puts the request into the packet under
 * "req", and decodeResponse delegates to parseResponse.
 */
package com.velrodor.taf.protocol3;

import android.content.Context;

import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

public final class NotifyManager {

    private final Context context;

    private final String appKey;

    public NotifyManager(Context context, String appKey) {
        // Keeps the application context rather than the one passed in; a null context throws here.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    /**
     * 创建 notifyOp 请求
     *
     * @param req 请求参数
     * @return NotifyOperation
     */
    public NotifyOperation newOperation(NewsBatchRequest req) {
        return new NotifyOperation(context, appKey, req);
    }

    public static final class NotifyResult {

        /**
         * 返回值
         */
        public final int resultCode;

        /**
         * 返回结果
         */
        public final ResultInfo result;

        public NotifyResult(int resultCode, ResultInfo res) {
            this.resultCode = resultCode;
            result = res;
        }
    }

    public static final class NotifyOperation extends TafRequest {

        /**
         * 请求参数
         */
        private final NewsBatchRequest request;

        /**
         * 构造函数
         *
         * @param ctx 上下文信息
         * @param req 请求参数
         */
        public NotifyOperation(Context ctx, String appKey, NewsBatchRequest req) {
            super(ctx, appKey, "notifyOp");
            request = req;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("req", request);
        }

        /**
         * Takes the return code from the entry keyed by the empty string, defaulting to 0, and the
         * result from "res", defaulting to a new ResultInfo.
         */
        public final NotifyResult parseResponse(WupPacket packet) {
            return new NotifyResult(packet.getInt("", 0), packet.get("res", new ResultInfo()));
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResponse(packet);
        }
    }
}
