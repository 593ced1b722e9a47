package com.velrodor.taf.protocol2;

import android.content.Context;

import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * Builds getServerList calls, which fetch the list of quote server addresses. The client holds
 * only the application context and the servant name.
 */
public final class ServerListFetcher {
    private final Context context;
    private final String servant;

    public ServerListFetcher(Context context, String servant) {
        // Holds the application context, so a short-lived Context passed in, such as an Activity,
        // is not kept alive by this fetcher.
        this.context = context.getApplicationContext();
        this.servant = servant;
    }

    /**
     * 返回网络请求回复
     */
    public static final class ServerListResult {

        public final int returnCode;

        /**
         * null when the reply carried no stRsp.
         */
        public final FlagArrayRecord response;

        public ServerListResult(int returnCode, FlagArrayRecord response) {
            this.returnCode = returnCode;
            this.response = response;
        }
    }

    /**
     * 网络请求
     */
    public static final class TafServerListCall extends TafRequest<ServerListResult> {

        private final ObjectStringIntRecord request;

        public TafServerListCall(Context context, String servant, ObjectStringIntRecord request) {
            super(context, servant, "getServerList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            // The name "stReq" must match the parameter name of getServerList on the servant.
            request.put("stReq", this.request);
        }

        /**
         * No stRsp, as when the list is unchanged, gives a null response.
         */
        @Override
        public ServerListResult decodeResponse(WupPacket response) {
            FlagArrayRecord none = new FlagArrayRecord();
            // Checked by identity: only this exact object comes back when stRsp is absent. That
            // keeps "no list" apart from a decoded list that happens to be empty.
            FlagArrayRecord list = response.get("stRsp", none);
            // The return code is read from the empty name, where WupPacket keeps the function's
            // return value; it is 0 when that entry is missing.
            return new ServerListResult(response.getInt("", 0), list == none ? null : list);
        }
    }

    /**
     * 创建查询服务器列表的请求
     *
     * @param request 请求参数：客户端信息、本地列表的md5
     * @return 请求对象
     */
    public TafServerListCall newQuery(ObjectStringIntRecord request) {
        return new TafServerListCall(context, servant, request);
    }
}
