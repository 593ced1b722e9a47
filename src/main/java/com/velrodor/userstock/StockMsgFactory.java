/*
 * Builds the three remote requests for the watch list and decodes their replies. Each create
 * method wraps a request struct in a TafRequest subclass whose constructor passes the stored
 * context, the account id and a fixed call name to the superclass. fillRequest puts the struct
 * under the key stReq, and decodeResponse hands the reply packet to parseResult, which reads an
 * int plus an stRsp struct and packs them into a small immutable result object.
 */
package com.velrodor.userstock;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * 自选股消息工厂
 */
public final class StockMsgFactory {
    private final Context context;
    private final String accountId;

    public StockMsgFactory(Context context, String accountId) {
        // Only the application context is kept, so neither the factory nor its tasks hold the
        // context the caller passed in.
        this.context = context.getApplicationContext();
        this.accountId = accountId;
    }

    /**
     * 创建股票排序的请求
     */
    public StockSortTask createStockSortMsg(StockSortReq req) {
        // accountId fills the constructor parameter named method, so it reaches TafRequest as the
        // second argument.
        return new StockSortTask(context, accountId, req);
    }

    /**
     * 创建 getUserStockMsg 请求
     */
    public UserStockTask createUserStockMsg(UserQuery req){
        // UserQuery requests map to UserStockTask and the getUserStockMsg call.
        return new UserStockTask(context,accountId,req);
    }

    /**
     * 创建 getUserMsg 请求
     */
    public UserTask createUserMsg(UserStockReq req){
        // UserStockReq requests map to UserTask and the getUserMsg call, despite the similar
        // names.
        return new UserTask(context,accountId,req);
    }

    /**
     * 请求股票排序获取结果
     */
    public static final class StockSortResult {
        /**
         * 数量
         */
        public final int count;
        /**
         * 股票组列表
         */
        public final StockGroupList groups;

        public StockSortResult(int count, StockGroupList groups) {
            this.count = count;
            this.groups = groups;
        }
    }

    /**
     * 请求股票排序的消息
     */
    public static final class StockSortTask extends TafRequest {
        private final StockSortReq request;

        public StockSortTask(Context context, String method, StockSortReq req) {
            // The third argument names the remote call; each task passes a different one.
            super(context, method, "getStockSortMsg");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket oos) {
            // All three tasks put their struct under stReq and read their reply from stRsp.
            oos.put("stReq", request);
        }

        @Override
        public Object decodeResponse(WupPacket iis) {
            return parseResult(iis);
        }

        public StockSortResult parseResult(WupPacket iis) {
            // count comes from getInt with 0 as its second argument; a new empty StockGroupList is
            // built on each call and passed to get along with stRsp.
            final int count = iis.getInt("", 0);
            final StockGroupList groups = iis.get("stRsp", new StockGroupList());
            return new StockSortResult(count, groups);
        }
    }

    /**
     * 请求自选股信息获取结果
     */
    public static final class UserResult {
        /**
         * 数量
         */
        public final int count;
        /**
         * 股票信息列表
         */
        public final StockInfoList items;

        public UserResult(int count, StockInfoList items) {
            this.count = count;
            this.items = items;
        }
    }

    /**
     * 请求自选股信息的消息
     */
    public static final class UserTask extends TafRequest {
        private final UserStockReq request;

        public UserTask(Context context, String method, UserStockReq req) {
            super(context, method, "getUserMsg");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket oos) {
            oos.put("stReq", request);
        }

        @Override
        public Object decodeResponse(WupPacket iis) {
            return parseResult(iis);
        }

        public UserResult parseResult(WupPacket iis) {
            // This follows the same pattern as StockSortTask, but the stRsp struct is read as a
            // StockInfoList.
            final int count = iis.getInt("", 0);
            final StockInfoList pageInfo = iis.get("stRsp", new StockInfoList());
            return new UserResult(count, pageInfo);
        }
    }

    /**
     * getUserStockMsg 请求的结果
     */
    public static final class UserStockResult {
        /**
         * 数量
         */
        public final int total;
        /**
         * 股票信息列表
         */
        public final StockInfoList items;

        public UserStockResult(int total, StockInfoList items) {
            this.total = total;
            this.items = items;
        }
    }

    /**
     * getUserStockMsg 请求的消息
     */
    public static final class UserStockTask extends TafRequest {
        private final UserQuery request;

        public UserStockTask(Context context, String method, UserQuery userQuery) {
            super(context, method, "getUserStockMsg");
            this.request = userQuery;
        }

        @Override
        public void fillRequest(WupPacket oos) {
            oos.put("stReq", request);
        }

        @Override
        public Object decodeResponse(WupPacket iis) {
            return parseResult(iis);
        }

        public UserStockResult parseResult(WupPacket iis){
            // The int read here is stored as total rather than count; otherwise this matches
            // UserTask.parseResult.
            final int total = iis.getInt("", 0);
            final StockInfoList items = iis.get("stRsp", new StockInfoList());
            return new UserStockResult(total, items);
        }

    }
}
