package com.velrodor.taf.news;

import android.content.Context;

import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.client.TafRequest;

/**
 * 新闻信息接口Proxy类
 */
public final class NewsClient {
    private final Context context;
    private final String appName;

    /**
     * Keeps only the application context, so an Activity is not held by long-lived calls.
     */
    public NewsClient(Context context, String appName) {
        this.context = context.getApplicationContext();
        this.appName = appName;
    }

    /**
     * 获取首页标签列表
     *
     * @param req 请求的key
     * @return HomePageLabsCall
     */
    public HomePageLabsCall getHomePageLabs(StockKey req) {
        // Builds the call only; the servant name is the appName given to the constructor.
        return new HomePageLabsCall(context, appName, req);
    }

    /**
     * 获取首页标签列表的响应
     */
    public static final class HomePageLabsResult {
        /**
         * 返回码
         */
        public final int code;

        /**
         * 响应体
         */
        public final HomePageLabs body;

        /**
         * 获取首页标签列表的构造函数
         *
         * @param code 返回码
         * @param body 响应体
         */
        public HomePageLabsResult(int code, HomePageLabs body) {
            // code is the outer return code; body is not null when the reply leaves out "rsp".
            this.code = code;
            this.body = body;
        }

    }

    /**
     * 获取首页标签列表的调用
     */
    public static final class HomePageLabsCall extends TafRequest {
        private final StockKey request;

        /**
         * 获取首页标签列表的调用的构造函数
         *
         * @param context Context
         * @param servant 服务名
         * @param request 请求体
         */
        public HomePageLabsCall(Context context, String servant, StockKey request) {
            // "getHomePageLabsForApp" has to match the server's operation name exactly.
            super(context, servant, "getHomePageLabsForApp");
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
        public HomePageLabsResult parseResponse(WupPacket decoder) {
            // A missing code reads as 0, the same as success, so check body as well.
            return new HomePageLabsResult(decoder.getInt("", 0), decoder.get("rsp", new HomePageLabs()));
        }
    }

    /**
     * 获取在线新闻快讯
     *
     * @param req 请求的key
     * @return NewsFlashAllCall
     */
    public NewsFlashAllCall getNewsFlashAll(StockListQuery req) {
        // Builds the call without sending anything; the query is held by reference.
        return new NewsFlashAllCall(context, appName, req);
    }

    /**
     * 获取在线新闻快讯的响应
     */
    public static final class NewsFlashAllResult {
        /**
         * 返回码
         */
        public final int code;

        /**
         * 响应体
         */
        public final NewsListResponse body;

        /**
         * 获取在线新闻快讯的构造函数
         *
         * @param code 返回码
         * @param body 响应体
         */
        public NewsFlashAllResult(int code, NewsListResponse body) {
            this.code = code;
            this.body = body;
        }

    }

    /**
     * 获取在线新闻快讯的调用
     */
    public static final class NewsFlashAllCall extends TafRequest {
        private final StockListQuery request;

        /**
         * 获取在线新闻快讯的调用的构造函数
         *
         * @param context Context
         * @param servant 服务名
         * @param request 请求体
         */
        public NewsFlashAllCall(Context context, String servant, StockListQuery request) {
            // "getNewsFlashAllForApp" has to match the server's operation name.
            super(context, servant, "getNewsFlashAllForApp");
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
        public NewsFlashAllResult parseResponse(WupPacket decoder) {
            // A blank NewsListResponse is used when "rsp" is absent; its items are null and
            // hasMore is true.
            return new NewsFlashAllResult(decoder.getInt("", 0), decoder.get("rsp", new NewsListResponse()));
        }
    }

    /**
     * 根据标签获取新闻快讯
     *
     * @param req 请求的股票列表数据
     * @return NewsByLabCall
     */
    public NewsByLabCall getNewsFlashByLabCodeArray(StockListData req) {
        // The method name and the call class name differ; the call is the one sent as
        // getNewsFlashByLabCodeArrayForApp.
        return new NewsByLabCall(context, appName, req);
    }

    /**
     * 根据标签获取新闻快讯的响应
     */
    public static final class NewsByLabResult {
        /**
         * 返回码
         */
        public final int code;

        /**
         * 响应体
         */
        public final NewsListResponse body;

        /**
         * 根据标签获取新闻快讯的构造函数
         *
         * @param code 返回码
         * @param body 响应体
         */
        public NewsByLabResult(int code, NewsListResponse body) {
            this.code = code;
            this.body = body;
        }

    }

    /**
     * 根据标签获取新闻快讯的调用
     */
    public static final class NewsByLabCall extends TafRequest {
        private final StockListData request;

        /**
         * 根据标签获取新闻快讯的构造函数
         *
         * @param context Context
         * @param servant 服务名
         * @param request 请求体
         */
        public NewsByLabCall(Context context, String servant, StockListData request) {
            // This string, not the class name, picks the server operation.
            super(context, servant, "getNewsFlashByLabCodeArrayForApp");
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
        public NewsByLabResult parseResponse(WupPacket decoder) {
            // A missing return code reads as 0; body is never null.
            return new NewsByLabResult(decoder.getInt("", 0), decoder.get("rsp", new NewsListResponse()));
        }
    }
}
