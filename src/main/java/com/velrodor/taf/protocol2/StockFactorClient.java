/*
 * Builds getStockFactor calls for a TAF client. The client keeps an application Context and a key,
 * and newStockFactorCall hands both plus an IndexQuery to StockFactorCall. That call puts the
 * query under "stReq" and later turns the response packet into a StockFactorRsp.
 */
package com.velrodor.taf.protocol2;

import android.content.Context;

import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.client.TafRequest;

public final class StockFactorClient {
    private final Context context;
    private final String key;


    /**
     * 构造函数
     *
     * @param context 上下文context
     */
    public StockFactorClient(Context context, String key) {
        // Only the application context is kept, so a long-lived client does not hold on to the
        // caller's context; a null context fails here.
        this.context = context.getApplicationContext();
        this.key = key;
    }

    /**
     * 返回网络请求回复
     */
    public static final class StockFactorRsp {

        public final int resultCode;

        public final ConfigMap factor;

        public StockFactorRsp(int resultCode, ConfigMap factor) {
            this.resultCode = resultCode;
            this.factor = factor;
        }
    }

    /**
     * 网络请求
     */
    public static final class StockFactorCall extends TafRequest {

        private final IndexQuery request;

        public StockFactorCall(Context context, String key, IndexQuery request) {
            super(context, key, "getStockFactor");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("stReq", this.request);
        }

        public StockFactorRsp parseResponse(WupPacket response) {
            // resultCode comes from getInt with 0 as fallback, and a new ConfigMap is passed to
            // get for "stRsp" on every parse.
            return new StockFactorRsp(response.getInt("", 0),
                    response.get("stRsp", new ConfigMap()));
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResponse(response);
        }
    }


    /**
     * 创建查询数据的请求
     *
     * @param request 请求参数
     * @return 请求对象
     */
    public StockFactorCall newStockFactorCall(IndexQuery request) {
        return new StockFactorCall(context, key, request);
    }

}
