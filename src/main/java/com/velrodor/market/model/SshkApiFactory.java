/*
 * Builds one TafRequest subclass per getSSHK remote call. Each factory method takes a parameter
 * struct and returns a request bound to the stored context, the app key and a fixed function name.
 * Every request follows the same path: fillRequest puts the parameter under "req" in the outgoing
 * WupPacket. decodeResponse forwards to readResponse, which pairs an int read from the packet with
 * the struct read under "rsp" in a small immutable result object. The factory holds no mutable
 * state after construction, so one instance can create any number of requests.
 */
package com.velrodor.market.model;

import android.content.Context;

import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.client.TafRequest;

/**
 * 创建 getSSHK 系列请求的工厂
 */
public final class SshkApiFactory {
    /**
     * Taken from context.getApplicationContext(), so every request holds the application-wide
     * context instead of the one the caller passed in.
     */
    private final Context appContext;
    private final String appKey;

    /**
     * context must be non-null, because getApplicationContext is called on it at once. appKey is
     * stored as given and handed to every request.
     */
    public SshkApiFactory(Context context, String appKey) {
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
    }

    /**
     * 新建 getSSHKDailyBalance 请求
     *
     * @param param 请求参数
     */
    public DailyBalanceRequest newDailyBalanceRequest(NameOnly param) {
        // Each new...Request method creates a new request on every call and does not check param.
        // A null param is stored as given.
        return new DailyBalanceRequest(appContext, appKey, param);
    }

    /**
     * 新建 getSSHKMoneyFlow 请求
     *
     * @param param 请求参数
     */
    public MoneyFlowRequest newMoneyFlowRequest(CodeList param) {
        return new MoneyFlowRequest(appContext, appKey, param);
    }

    /**
     * 新建 getSSHKMoneyFlowHS 请求
     *
     * @param param 请求参数
     */
    public MoneyFlowHsRequest newMoneyFlowHsRequest(SectorInfo param) {
        return new MoneyFlowHsRequest(appContext, appKey, param);
    }

    /**
     * 新建 getSSHKStockRiseByCode 请求
     *
     * @param param 请求参数
     */
    public RiseByCodeRequest newRiseByCodeRequest(RiseByCodeParam param) {
        return new RiseByCodeRequest(appContext, appKey, param);
    }

    /**
     * 新建 getSSHKStockRiseList 请求
     *
     * @param param 请求参数
     */
    public RiseListRequest newRiseListRequest(RiseListParam param) {
        return new RiseListRequest(appContext, appKey, param);
    }

    /**
     * 新建 getSSHKStockTOP10 请求
     *
     * @param param 请求参数
     */
    public Top10Request newTop10Request(Top10Param param) {
        return new Top10Request(appContext, appKey, param);
    }

    /**
     * 新建 getSSHKStockTOP10ByCode 请求
     *
     * @param param 请求参数
     */
    public Top10ByCodeRequest newTop10ByCodeRequest(Top10ByCodeParam param) {
        return new Top10ByCodeRequest(appContext, appKey, param);
    }

    /**
     * getSSHKStockTOP10ByCode 请求结果
     */
    public static final class Top10ByCodeResult {
        /** 返回码 */
        public final int code;
        /** 响应数据 */
        public final Top10ByCodeResponse data;

        public Top10ByCodeResult(int code, Top10ByCodeResponse data) {
            this.code = code;
            this.data = data;
        }
    }

    /**
     * getSSHKStockTOP10ByCode 请求
     */
    public static final class Top10ByCodeRequest extends TafRequest {

        private final Top10ByCodeParam request;

        /**
         * The function name passed to super is, apart from the parameter and result types, the
         * only thing that sets this request apart from the other six.
         */
        public Top10ByCodeRequest(Context context, String appKey, Top10ByCodeParam param) {
            super(context, appKey, "getSSHKStockTOP10ByCode");
            this.request = param;
        }

        @Override
        public void fillRequest(WupPacket output) {
            // The parameter is kept by reference, so changes made to it after construction but
            // before fillRequest runs are the ones that get sent.
            output.put("req", request);
        }

        /**
         * Passes 0 and a fresh Top10ByCodeResponse as the fallback arguments, so a reply missing
         * either entry still yields a result. A missing body shows only as default field values.
         */
        public Top10ByCodeResult readResponse(WupPacket input) {
            return new Top10ByCodeResult(
                    input.getInt("", 0),
                    input.getStruct("rsp", new Top10ByCodeResponse())
            );
        }

        @Override
        public Object decodeResponse(WupPacket input) {
            return readResponse(input);
        }
    }

    /**
     * getSSHKStockTOP10 请求结果
     */
    public static final class Top10Result {
        /** 返回码 */
        public final int code;
        /** 响应数据 */
        public final Top10Response data;

        public Top10Result(int code, Top10Response data) {
            this.code = code;
            this.data = data;
        }
    }

    /**
     * getSSHKStockTOP10 请求
     */
    public static final class Top10Request extends TafRequest {

        private final Top10Param request;

        /**
         * Uses the function name getSSHKStockTOP10. Its parameter carries only a market string.
         */
        public Top10Request(Context context, String appKey, Top10Param param) {
            super(context, appKey, "getSSHKStockTOP10");
            this.request = param;
        }

        @Override
        public void fillRequest(WupPacket output) {
            output.put("req", request);
        }

        /**
         * Decodes the same way as Top10ByCodeRequest, with a new Top10Response as the fallback
         * body.
         */
        public Top10Result readResponse(WupPacket input) {
            return new Top10Result(
                    input.getInt("", 0),
                    input.getStruct("rsp", new Top10Response())
            );
        }

        @Override
        public Object decodeResponse(WupPacket input) {
            return readResponse(input);
        }
    }

    /**
     * getSSHKStockRiseList 请求结果
     */
    public static final class RiseListResult {
        /** 返回码 */
        public final int code;
        /** 响应数据 */
        public final RiseListResponse data;

        public RiseListResult(int code, RiseListResponse data) {
            this.code = code;
            this.data = data;
        }
    }

    /**
     * getSSHKStockRiseList 请求
     */
    public static final class RiseListRequest extends TafRequest {

        private final RiseListParam request;

        /**
         * Sends a RiseListParam, with a market and a date, under "req".
         */
        public RiseListRequest(Context context, String appKey, RiseListParam param) {
            super(context, appKey, "getSSHKStockRiseList");
            this.request = param;
        }

        @Override
        public void fillRequest(WupPacket output) {
            output.put("req", request);
        }

        /**
         * The result's data is a RiseListResponse, which carries its own code and total besides
         * the packet-level code stored next to it.
         */
        public RiseListResult readResponse(WupPacket input) {
            return new RiseListResult(
                    input.getInt("", 0),
                    input.getStruct("rsp", new RiseListResponse())
            );
        }

        @Override
        public Object decodeResponse(WupPacket input) {
            return readResponse(input);
        }
    }

    /**
     * getSSHKStockRiseByCode 请求结果
     */
    public static final class RiseByCodeResult {
        /** 返回码 */
        public final int code;
        /** 响应数据 */
        public final RiseByCodeResponse data;

        public RiseByCodeResult(int code, RiseByCodeResponse data) {
            this.code = code;
            this.data = data;
        }
    }

    /**
     * getSSHKStockRiseByCode 请求
     */
    public static final class RiseByCodeRequest extends TafRequest {

        private final RiseByCodeParam request;

        /**
         * Sends a RiseByCodeParam, with a code, a day count and a market.
         */
        public RiseByCodeRequest(Context context, String appKey, RiseByCodeParam param) {
            super(context, appKey, "getSSHKStockRiseByCode");
            this.request = param;
        }

        @Override
        public void fillRequest(WupPacket output) {
            output.put("req", request);
        }

        /**
         * The body decodes into RiseByCodeResponse, whose items are SshkBalanceItem entries.
         */
        public RiseByCodeResult readResponse(WupPacket input) {
            return new RiseByCodeResult(
                    input.getInt("", 0),
                    input.getStruct("rsp", new RiseByCodeResponse())
            );
        }

        @Override
        public Object decodeResponse(WupPacket input) {
            return readResponse(input);
        }
    }

    /**
     * getSSHKMoneyFlowHS 请求结果
     */
    public static final class MoneyFlowHsResult {
        /** 返回码 */
        public final int code;
        /** 响应数据 */
        public final RecordBundle data;

        public MoneyFlowHsResult(int code, RecordBundle data) {
            this.code = code;
            this.data = data;
        }
    }

    /**
     * getSSHKMoneyFlowHS 请求
     */
    public static final class MoneyFlowHsRequest extends TafRequest {

        private final SectorInfo request;

        /**
         * Sends a SectorInfo parameter and decodes the "rsp" body as a RecordBundle.
         */
        public MoneyFlowHsRequest(Context context, String appKey, SectorInfo param) {
            super(context, appKey, "getSSHKMoneyFlowHS");
            this.request = param;
        }

        @Override
        public void fillRequest(WupPacket output) {
            output.put("req", request);
        }

        public MoneyFlowHsResult readResponse(WupPacket input) {
            return new MoneyFlowHsResult(
                    input.getInt("", 0),
                    input.getStruct("rsp", new RecordBundle())
            );
        }

        @Override
        public Object decodeResponse(WupPacket input) {
            return readResponse(input);
        }
    }

    /**
     * getSSHKMoneyFlow 请求结果
     */
    public static final class MoneyFlowResult {
        /** 返回码 */
        public final int code;
        /** 响应数据 */
        public final MoneyFlowResponse data;

        public MoneyFlowResult(int code, MoneyFlowResponse data) {
            this.code = code;
            this.data = data;
        }
    }

    /**
     * getSSHKMoneyFlow 请求
     */
    public static final class MoneyFlowRequest extends TafRequest {

        private final CodeList request;

        /**
         * Sends a CodeList parameter. The body decodes into MoneyFlowResponse, whose items are
         * FundTrade entries.
         */
        public MoneyFlowRequest(Context context, String appKey, CodeList param) {
            super(context, appKey, "getSSHKMoneyFlow");
            this.request = param;
        }

        @Override
        public void fillRequest(WupPacket output) {
            output.put("req", request);
        }

        public MoneyFlowResult readResponse(WupPacket input) {
            return new MoneyFlowResult(
                    input.getInt("", 0),
                    input.getStruct("rsp", new MoneyFlowResponse())
            );
        }

        @Override
        public Object decodeResponse(WupPacket input) {
            return readResponse(input);
        }
    }

    /**
     * getSSHKDailyBalance 请求结果
     */
    public static final class DailyBalanceResult {
        /** 返回码 */
        public final int code;
        /** 响应数据 */
        public final FundHoldingRsp data;

        public DailyBalanceResult(int code, FundHoldingRsp data) {
            this.code = code;
            this.data = data;
        }
    }


    /**
     * getSSHKDailyBalance 请求
     */
    public static final class DailyBalanceRequest extends TafRequest {

        private final NameOnly request;

        /**
         * Sends a NameOnly parameter and decodes the "rsp" body as FundHoldingRsp.
         */
        public DailyBalanceRequest(Context context, String appKey, NameOnly param) {
            super(context, appKey, "getSSHKDailyBalance");
            this.request = param;
        }

        @Override
        public void fillRequest(WupPacket output) {
            output.put("req", request);
        }

        public DailyBalanceResult readResponse(WupPacket input) {
            return new DailyBalanceResult(
                    input.getInt("", 0),
                    input.getStruct("rsp", new FundHoldingRsp())
            );
        }

        @Override
        public Object decodeResponse(WupPacket input) {
            return readResponse(input);
        }
    }

}
