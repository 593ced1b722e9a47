/*
 * Builds the two tasks that call the upgrade service: UpgradeTask under the method name
 * "checkUpgrade" and WinPcTask under "checkWinPC". The checker holds the application context and
 * the app key and hands both, with an UpgradeRequest, to each task it creates. Each task puts the
 * request into the outgoing WupPacket under "req". On reply it reads an int result code and an
 * UpgradeResponse stored under "rsp", and it wraps the two in a result object.
 */
package com.velrodor.taf.upgrade;

import android.content.Context;

import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * App升级任务提交封装, 可以用以提交App升级检查任务
 * 
 */
public final class UpgradeChecker {

    private final Context appContext;
    private final String appKey;

    /**
     * 创建UpgradeChecker任务管理器
     */
    public UpgradeChecker(Context context, String appKey) {
        // Keeps the application-wide context rather than the one passed in, so tasks created later
        // do not hold the caller's own context, such as an Activity.
        appContext = context.getApplicationContext();
        this.appKey = appKey;
    }

    /**
     * 创建App升级检查任务
     * 
     * @param request 提交给升级接口的请求参数
     * @return 返回创建的UpgradeTask任务
     */
    public UpgradeTask newUpgradeTask(UpgradeRequest request) {
        // Each call builds a new task that shares this checker's context and key; the request is
        // stored by reference.
        return new UpgradeTask(appContext, appKey, request);
    }

    /**
     * Works like newUpgradeTask, but the task targets "checkWinPC" and decodes to a WinPcResult.
     */
    public WinPcTask newWinPcTask(UpgradeRequest request) {
        return new WinPcTask(appContext, appKey, request);
    }

    /**
     * App升级检查任务
     * 
     */
    public static final class UpgradeTask extends TafRequest {

        private final UpgradeRequest request;

        /**
         * 创建App升级检查任务
         * 
         * @param request 提交给升级接口的请求参数
         */
        public UpgradeTask(Context context, String uniqueId, UpgradeRequest request) {
            // appKey arrives here as uniqueId, and "checkUpgrade" is the method name given to
            // TafRequest.
            super(context, uniqueId, "checkUpgrade");

            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket req) {
            // The request goes under key "req", while parseUpgradeResponse reads the reply struct
            // from "rsp".
            req.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket rsp) {
            // The return type is Object, so callers must cast the result to UpgradeResult.
            return parseUpgradeResponse(rsp);
        }

        /**
         * 解析响应结果
         * 
         * @return 返回App升级检查返回结果
         */
        public UpgradeResult parseUpgradeResponse(WupPacket rsp) {
            // Reads the int stored under the empty-string key, passing 0 as its default, and then
            // decodes "rsp" into a new UpgradeResponse. Both are returned together without
            // checking the code, so callers should test resultCode before they trust response.
            int resultCode = rsp.get("", 0);
            UpgradeResponse response = rsp.getStruct("rsp", new UpgradeResponse());
            return new UpgradeResult(resultCode, response);
        }
    }

    /**
     * Mirrors UpgradeTask except for the method name and the result type, so a change to one
     * usually needs the same change in the other.
     */
    public static final class WinPcTask extends TafRequest {

        private final UpgradeRequest request;

        /**
         * 创建WinPC检查任务
         * 
         * @param request 提交给升级接口的请求参数
         */
        public WinPcTask(Context context, String uniqueId, UpgradeRequest request) {
            super(context, uniqueId, "checkWinPC");

            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket req) {
            req.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket rsp) {
            return parseWinPcResponse(rsp);
        }

        /**
         * 解析响应结果
         * 
         * @return 返回WinPC检查返回结果
         */
        public WinPcResult parseWinPcResponse(WupPacket rsp) {
            // Decodes the reply exactly as parseUpgradeResponse does; only the wrapper type
            // differs.
            int resultCode = rsp.get("", 0);
            UpgradeResponse response = rsp.getStruct("rsp", new UpgradeResponse());
            return new WinPcResult(resultCode, response);
        }
    }

    /**
     * App升级检查返回结果
     * 
     */
    public static final class UpgradeResult {

        /**
         * TAF网络请求错误码
         */
        public final int resultCode;
        /**
         * 升级接口返回值
         */
        public final UpgradeResponse response;

        /**
         * 创建一个App升级返回结果
         * 
         * @param resultCode TAF网络请求错误码
         * @param response 升级接口返回值
         */
        public UpgradeResult(int resultCode, UpgradeResponse response) {
            this.resultCode = resultCode;
            this.response = response;
        }
    }

    /**
     * Holds the same two fields as UpgradeResult; WinPcTask returns it as Object, so callers must
     * cast to WinPcResult, not UpgradeResult.
     */
    public static final class WinPcResult {
        public final int resultCode;
        public final UpgradeResponse response;

        public WinPcResult(int resultCode, UpgradeResponse response) {
            this.resultCode = resultCode;
            this.response = response;
        }
    }
}
