package com.velrodor.taf.file;

import android.content.Context;

import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.client.TafRequest;

/**
 * 文件存储接口Proxy类
 */
public final class FileClient {
    /**
     * Held as the application context, so a client kept for long does not pin an Activity; every
     * call it creates shares it.
     */
    private final Context context;
    /**
     * Passed to each call as its servant name, so all three operations go to the same service.
     */
    private final String appName;

    public FileClient(Context context, String appName) {
        this.context = context.getApplicationContext();
        this.appName = appName;
    }

    /**
     * 删除文件
     *
     * @param req 删除文件的入参
     * @return DelFileCall
     */
    public DelFileCall delFile(DelFileReq req) {
        // Builds the call object only; nothing is sent here, and the request is held by reference,
        // so later edits to req show up in what gets written.
        return new DelFileCall(context, appName, req);
    }

    /**
     * 删除文件的响应
     */
    public static final class DelFileResult {
        /**
         * 返回码
         */
        public final int code;

        /**
         * 响应体
         */
        public final DelFileRsp response;

        /**
         * 删除文件的响应的构造函数
         *
         * @param code     返回码
         * @param response 响应体
         */
        public DelFileResult(int code, DelFileRsp response) {
            // The code comes from the unnamed return slot of the reply; 0 is the value used when
            // that slot is absent.
            this.code = code;
            this.response = response;
        }

    }

    /**
     * 删除文件的调用
     */
    public static final class DelFileCall extends TafRequest {
        private final DelFileReq request;

        /**
         * 删除文件的调用的构造函数
         *
         * @param context Context
         * @param servant 服务名
         * @param request 请求体
         */
        public DelFileCall(Context context, String servant, DelFileReq request) {
            // The method name must match the server's operation name exactly; renaming it breaks
            // the call.
            super(context, servant, "delFile");
            this.request = request;
        }

        /**
         * 将请求体写入对应的Parser中
         *
         * @param parser 将请求体写入Parser的工具类
         */
        @Override
        public void fillRequest(WupPacket parser) {
            // The key "req" must match the parameter name the server expects.
            parser.put("req", request);
        }

        /**
         * Called by the request framework to decode a reply; it only hands off to parseResponse.
         */
        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }

        /**
         * 解析响应体
         *
         * @param decoder 从响应体解析数据的工具类
         * @return 解析得到的响应
         */
        public DelFileResult parseResponse(WupPacket decoder) {
            // The empty key reads the return code, defaulting to 0 when it is absent. A fresh
            // DelFileRsp is passed as the fallback, so response is not null when "rsp" is missing.
            return new DelFileResult(decoder.getInt("", 0), decoder.get("rsp", new DelFileRsp()));
        }
    }

    /**
     * 获取文件
     *
     * @param req 请求体
     * @return GetFileCall
     */
    public GetFileCall getFile(GetFileReq req) {
        // Creates the call without sending anything; the request is held by reference.
        return new GetFileCall(context, appName, req);
    }

    /**
     * 获取文件的响应
     */
    public static final class GetFileResult {
        /**
         * 返回码
         */
        public final int code;

        /**
         * 响应体
         */
        public final FileData response;

        /**
         * 获取文件的响应的构造函数
         *
         * @param code     返回码
         * @param response 响应体
         */
        public GetFileResult(int code, FileData response) {
            this.code = code;
            this.response = response;
        }

    }

    /**
     * 获取文件的调用
     */
    public static final class GetFileCall extends TafRequest {
        private final GetFileReq request;

        /**
         * 获取文件的调用的构造函数
         *
         * @param context Context
         * @param servant 服务名
         * @param request 请求体
         */
        public GetFileCall(Context context, String servant, GetFileReq request) {
            // "getFile" has to match the server's operation name.
            super(context, servant, "getFile");
            this.request = request;
        }

        /**
         * 将请求体写入对应的Parser中
         *
         * @param parser 将请求体写入Parser的工具类
         */
        @Override
        public void fillRequest(WupPacket parser) {
            // The key "req" has to match the server's parameter name.
            parser.put("req", request);
        }

        /**
         * Called by the framework when the reply arrives; it delegates to parseResponse.
         */
        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }

        /**
         * 解析响应体
         *
         * @param decoder 从响应体解析数据的工具类
         * @return 解析得到的响应
         */
        public GetFileResult parseResponse(WupPacket decoder) {
            // When "rsp" is absent a blank FileData comes back, with length 0 and content null, so
            // check content before use.
            return new GetFileResult(decoder.getInt("", 0), decoder.get("rsp", new FileData()));
        }
    }

    /**
     * 上传文件
     *
     * @param req 请求体
     * @return UploadFileCall
     */
    public UploadFileCall uploadFile(UploadFileReq req) {
        // Creates the call without sending anything; the content bytes are not copied.
        return new UploadFileCall(context, appName, req);
    }

    /**
     * 上传文件的响应
     */
    public static final class UploadResult {
        /**
         * 返回码
         */
        public final int code;

        /**
         * 响应体
         */
        public final UploadRsp response;

        /**
         * 上传文件的响应的构造函数
         *
         * @param code     返回码
         * @param response 响应体
         */
        public UploadResult(int code, UploadRsp response) {
            this.code = code;
            this.response = response;
        }

    }

    /**
     * 上传文件的调用
     */
    public static final class UploadFileCall extends TafRequest {
        private final UploadFileReq request;

        /**
         * 上传文件的调用的构造函数
         *
         * @param context Context
         * @param servant 服务名
         * @param request 请求体
         */
        public UploadFileCall(Context context, String servant, UploadFileReq request) {
            // "uploadFile" has to match the server's operation name.
            super(context, servant, "uploadFile");
            this.request = request;
        }

        /**
         * 将请求体写入对应的Parser中
         *
         * @param parser 将请求体写入Parser的工具类
         */
        @Override
        public void fillRequest(WupPacket parser) {
            // The whole request goes under "req", including the content bytes.
            parser.put("req", request);
        }

        /**
         * Called by the framework when the reply arrives; it delegates to parseResponse.
         */
        @Override
        public Object decodeResponse(WupPacket decoder) {
            return parseResponse(decoder);
        }

        /**
         * 解析响应体
         *
         * @param decoder 从响应体解析数据的工具类
         * @return 解析得到的响应
         */
        public UploadResult parseResponse(WupPacket decoder) {
            // The outer code and UploadRsp.code are separate values; a blank UploadRsp is used
            // when "rsp" is absent.
            return new UploadResult(decoder.getInt("", 0), decoder.get("rsp", new UploadRsp()));
        }
    }
}
