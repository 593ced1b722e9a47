package com.velrodor.market.model;

import android.content.Context;

import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.client.TafRequest;

/**
 * 创建 getDPFX 请求的工厂
 */
public final class DpfxRequestFactory {
    /**
     * Holds the application context rather than the caller's context, so a factory kept for a long
     * time does not pin an Activity.
     */
    private final Context context;
    private final String appKey;

    public DpfxRequestFactory(Context context, String appKey) {
        // Application context avoids leaking a short-lived caller context through the shared
        // factory.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    /**
     * 新建 getDPFX 请求
     * @param req 请求参数
     */
    public DpfxRequest newRequest(CodeOnly req) {
        // Each call builds a fresh request bound to the stored context and key; the param object
        // is stored by reference, not copied.
        return new DpfxRequest(context, appKey, req);
    }

    /**
     * getDPFX 请求
     */
    public static final class DpfxRequest extends TafRequest {

        private final CodeOnly request;

        public DpfxRequest(Context context, String appKey, CodeOnly req) {
            super(context, appKey, "getDPFX");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket output) {
            // The server reads the argument under the key "req"; renaming it breaks the call.
            output.put("req", request);
        }

        /**
         * The return code is read under the empty key with 0 as default, and the body under "rsp"
         * falls back to a fresh FundStatus if absent.
         */
        public DpfxResult readResponse(WupPacket input) {
            return new DpfxResult(
                    input.getInt("", 0),
                    input.getStruct("rsp", new FundStatus())
            );
        }

        @Override
        public Object decodeResponse(WupPacket input) {
            return readResponse(input);
        }
    }

    public static final class DpfxResult {
        /** 返回码 */
        public final int code;
        /** 响应数据 */
        public final FundStatus data;

        public DpfxResult(int code, FundStatus data) {
            this.code = code;
            this.data = data;
        }
    }
}
