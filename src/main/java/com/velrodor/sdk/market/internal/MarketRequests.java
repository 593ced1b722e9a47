/*
 * Builds the network request jobs for market data. Each static build method fills one protocol
 * request object from a QueryParams (or from plain arguments) and picks a client bound to a
 * service name. It asks that client for the call object, then wraps call, request, params and
 * listener in a MarketRequest tagged with its own integer, each builder using a different one from
 * 1 to 38. Four client kinds are used: a RequestFactory named by the params, a cached preference
 * value or a default; a QuoteRequestFactory and a StockFactorClient on fixed names; and a
 * StockPoolClient named by MarketConfig or a default. The only state shared across calls is the
 * cached preference name and one date formatter, and many builders copy a QueryParams value only
 * when it is positive, leaving the request field at its default otherwise.
 */
package com.velrodor.sdk.market.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velrodor.base.format.DateUtil;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.internal.convert.RequestHelper;
import com.velrodor.taf.protocol.StockPoolClient;
import com.velrodor.taf.protocol.HisFactorReq;
import com.velrodor.taf.protocol.IntTuple4;
import com.velrodor.taf.protocol.LeadBlkByDateReq;
import com.velrodor.taf.protocol.LoginResponse;
import com.velrodor.taf.protocol.MarketTrendReq;
import com.velrodor.taf.protocol.PageRequest;
import com.velrodor.taf.protocol.PagedRequest;
import com.velrodor.taf.protocol.PayloadWrapper;
import com.velrodor.taf.protocol.StockPoolReq;
import com.velrodor.taf.protocol.SubNewStockReq;
import com.velrodor.taf.protocol.ZTModelStockReq;
import com.velrodor.taf.protocol.ZTTrendStockReq;
import com.velrodor.taf.protocol2.BatchPush;

import com.velrodor.taf.protocol2.ContentRecord;
import com.velrodor.taf.protocol2.DataBatch;
import com.velrodor.taf.protocol2.ExtendedRecord;
import com.velrodor.taf.protocol2.ExtendedRequest;
import com.velrodor.taf.protocol2.FlaggedPayload;
import com.velrodor.taf.protocol2.IndexQuery;
import com.velrodor.taf.protocol2.KeyValue;
import com.velrodor.taf.protocol2.KeyedMapRequest;
import com.velrodor.taf.protocol2.LabelledContentRecord;
import com.velrodor.taf.protocol2.ListRecord;
import com.velrodor.taf.protocol2.LoginRequest;
import com.velrodor.taf.protocol2.IndexedRecord;
import com.velrodor.taf.protocol2.MfRankReq;
import com.velrodor.taf.protocol2.NamedRecord2;
import com.velrodor.taf.protocol2.ObjectStringRecord;
import com.velrodor.taf.protocol2.PagedQuery2;
import com.velrodor.taf.protocol2.PushMessage2;
import com.velrodor.taf.protocol2.QueryRequest;
import com.velrodor.taf.protocol2.QueryRequest2;
import com.velrodor.taf.protocol2.QueryRequest3;
import com.velrodor.taf.protocol2.QueryRequest4;
import com.velrodor.taf.protocol2.QuoteRequestFactory;
import com.velrodor.taf.protocol2.RangeRecord;
import com.velrodor.taf.protocol2.RefInfo;
import com.velrodor.taf.protocol2.ReqInfo;
import com.velrodor.taf.protocol2.RequestFactory;
import com.velrodor.taf.protocol2.StockFactorClient;
import com.velrodor.taf.protocol2.SymbolBatchRequest;
import com.velrodor.taf.protocol2.TokenRequest3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 行情请求Job工厂类
 *
 */
public final class MarketRequests {

    /**
     * Service name read from the secret_config preferences the first time it is needed and then
     * kept for the life of the process. Null means not yet read, while an empty string means read
     * but unset, so an empty value is never read again and later preference changes are not seen.
     */
    private static String sBasicHqServantName;
    /**
     * One formatter shared by every call, used for the build-time stamp in buildMarketRequestJob;
     * it renders local time down to seconds in the pattern shown.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 创建请求
     *
     * @param context 上下文
     * @return 请求对象
     */
    public static RequestFactory getServant(Context context) {
        // Passing null params skips the per-request service name, so the choice falls to the
        // cached preference value or the built-in default.
        return getServant(context, null);
    }

    // 服务名优先取请求参数指定的，其次取本地配置，最后使用默认值
    private static RequestFactory getServant(Context context, QueryParams queryParams) {
        String servantName;
        // A name from the params is taken only when the params flag it as custom; an empty custom
        // name still falls through to the lookup below.
        if (queryParams != null && queryParams.isCustomServant()) {
            servantName = queryParams.getServantName();
        } else {
            servantName = null;
        }
        if (TextUtils.isEmpty(servantName)) {
            // Because the preference default is an empty string, the field is non-null after the
            // first read even when nothing is stored, so this branch runs at most once.
            if (sBasicHqServantName == null) {
                sBasicHqServantName = context.getSharedPreferences("secret_config", Context.MODE_PRIVATE).getString("market_basic_hq_servant_name", "");
            }
            if (!TextUtils.isEmpty(sBasicHqServantName)) {
                servantName = sBasicHqServantName;
            } else {
                // Reached when neither the params nor the preferences give a non-empty name.
                servantName = "hq_basichq";
            }
        }
        // A new client is created on every call; only the preference name is cached.
        return new RequestFactory(context, servantName);
    }

    private static QuoteRequestFactory getIndexServant(Context context) {
        // Fixed service name, used by buildCompareJob, buildHistoryJob and buildUserInfoJob.
        return new QuoteRequestFactory(context, "ic_index");
    }

    private static StockPoolClient getFupanServant(Context context) {
        // The configured name wins when non-empty, otherwise the fixed fallback below. Unlike
        // getServant nothing is cached, so MarketConfig is asked on every call. The report, block,
        // alert, push, factor, feedback, volume, statistic and ranking builders all go through
        // here.
        String fupanServantName = MarketConfig.getFuPanServantName(context);
        if (!TextUtils.isEmpty(fupanServantName)) {
            return new StockPoolClient(context, fupanServantName);
        }
        return new StockPoolClient(context, "hq_fupan");
    }

    private static StockFactorClient getFactorServant(Context context) {
        // Fixed service name, used only by buildFactorQueryJob.
        return new StockFactorClient(context, "factor_query");
    }

    /**
     * Takes raw byte payloads instead of QueryParams, passes null params on to MarketRequest, and
     * always uses the preference or default basic service name, never a per-request one.
     */
    static MarketRequest buildMarketRequestJob(Context context, byte[] payload, byte[] extPayload, MarketDataListener l) {
        PushMessage2 req = new PushMessage2();
        req.info = RequestHelper.createDefaultRequest(context);
        req.version = 1;
        req.payload = payload;
        req.extPayload = extPayload;
        // clientType is set to 2 only for the hks business name; for any other name it keeps the
        // request object's own default.
        if ("hks".equals(MarketConfig.getBusinessName(context))) {
            req.clientType = 2;
        }
        // Stamped when the job is built, not when it is sent, so a job that waits in a queue still
        // carries its creation moment.
        req.time = DATE_FORMAT.format(new Date());
        return new MarketRequest(1, getServant(context).createUserLoginRequest(req), req, null, l);
    }

    static MarketRequest buildMarketStatusJob(Context context, int market, MarketDataListener l) {
        IndexedRecord req = new IndexedRecord();
        // The header is built from the market argument given by the caller rather than from a
        // QueryParams code.
        req.context = RequestHelper.createRequest(context, market);
        return new MarketRequest(2, getServant(context).createRegStatusRequest(req), req, null, l);
    }

    static MarketRequest buildRankJob(Context context, QueryParams queryParams, MarketDataListener l) {
        ExtendedRequest req = new ExtendedRequest();
        // Only entry 0 of codes and names is read; later entries are ignored.
        req.header = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.name = queryParams.getName(0);
        // The offset and limit are narrowed to short, so values above 32767 wrap; a limit of zero
        // or less leaves level at the request's default.
        req.kind = (short) queryParams.getOffset();
        if (queryParams.getLimit() > 0) {
            req.level = (short) queryParams.getLimit();
        }
        // count comes from mapping the first id through mapMarketType; visible is always true
        // while enabled follows the params.
        req.count = RequestHelper.mapMarketType(queryParams.getFirstId());
        req.enabled = queryParams.isEnabled();
        req.visible = true;
        // Calling getServant with the params lets a custom service name override the default for
        // this job.
        return new MarketRequest(12, getServant(context, queryParams).createKLineDataRequest(req), req, queryParams, l);
    }

    static MarketRequest buildReportJob(Context context, QueryParams queryParams, MarketDataListener l) {
        PagedRequest req = new PagedRequest();
        req.context = RequestHelper.createDefaultRequest(context);
        // pageSize is filled from the first id, not from the limit; the limit goes to state
        // instead, and only when positive, while limit and sortOrder are fixed.
        req.pageSize = queryParams.getFirstId();
        req.limit = 0;
        req.sortOrder = 2;
        req.pageIndex = queryParams.getIndex();
        req.flags = queryParams.getOffset();
        if (queryParams.getLimit() > 0) {
            req.state = queryParams.getLimit();
        }
        return new MarketRequest(30, getFupanServant(context).createBlkChangesRequest(req), req, queryParams, l);
    }

    static MarketRequest buildBlockJob(Context context, QueryParams queryParams, MarketDataListener l) {
        LeadBlkByDateReq req = new LeadBlkByDateReq();
        req.config = RequestHelper.createDefaultRequest(context);
        // Always starts at 0; the params index becomes the count.
        req.offset = 0;
        req.count = queryParams.getIndex();
        return new MarketRequest(31, getFupanServant(context).createLeadBlkByDateRequest(req), req, queryParams, l);
    }

    static MarketRequest buildAlertJob(Context context, QueryParams queryParams, MarketDataListener l) {
        PageRequest req = new PageRequest();
        req.context = RequestHelper.createDefaultRequest(context);
        // Exactly one wrapper is sent, built from entry 0 of codes and names.
        req.items = new PayloadWrapper[1];
        req.items[0] = new PayloadWrapper();
        req.items[0].payload = new LoginResponse();
        req.items[0].payload.type = (short) queryParams.getCode(0);
        req.items[0].payload.content = queryParams.getName(0);
        return new MarketRequest(36, getFupanServant(context).createBatchSubDragonHeadRequest(req), req, queryParams, l);
    }

    static MarketRequest buildPushJob(Context context, QueryParams queryParams, MarketDataListener l) {
        ZTModelStockReq req = new ZTModelStockReq();
        req.info = RequestHelper.createDefaultRequest(context);
        // The limit is copied without a positivity check, so zero is sent as is.
        req.type = queryParams.getLimit();
        return new MarketRequest(35, getFupanServant(context).createZTModelStockRequest(req), req, queryParams, l);
    }

    static MarketRequest buildSubscribeJob(Context context, QueryParams queryParams, MarketDataListener l) {
        BatchPush req = new BatchPush();
        req.payload = RequestHelper.createDefaultRequest(context);
        // One KeyValue per params entry, kept in order, with each code narrowed to short; with
        // size 0 an empty array is still sent.
        req.items = new KeyValue[queryParams.size()];
        for (int i = 0, size = queryParams.size(); i < size; i++) {
            req.items[i] = new KeyValue();
            req.items[i].type = (short) queryParams.getCode(i);
            req.items[i].code = queryParams.getName(i);
        }
        // The subtype byte is mapped through mapByteToType, the same mapping several other
        // builders use for their last field.
        req.index = RequestHelper.mapByteToType(queryParams.getSubType());
        return new MarketRequest(26, getServant(context, queryParams).createOptStockHqExRequest(req), req, queryParams, l);
    }

    static MarketRequest buildStockInfoJob(Context context, QueryParams queryParams, MarketDataListener l) {
        // Written fully qualified because the SDK's own QueryParams type has the same simple name.
        com.velrodor.taf.protocol2.QueryParams req = new com.velrodor.taf.protocol2.QueryParams();
        req.info = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.maxCount = queryParams.getOffset();
        // flags and extra travel as a pair: offset and limit are set only when flags is positive,
        // even though limit is derived from extra.
        if (queryParams.getFlags() > 0) {
            req.offset = RequestHelper.mapIndexCode(queryParams.getFlags());
            req.limit = RequestHelper.mapStatusCode(queryParams.getExtra());
        }
        if (queryParams.getLimit() > 0) {
            req.filter = queryParams.getLimit();
        }
        // sortType combines the first id and the type through getModeFlag.
        req.sortType = RequestHelper.getModeFlag(queryParams.getFirstId(), queryParams.getType());
        // Unlike the header, which reads only code 0, every name is copied.
        req.names = new String[queryParams.size()];
        for (int i = 0, size = queryParams.size(); i < size; i++) {
            req.names[i] = queryParams.getName(i);
        }
        req.sortOrder = RequestHelper.mapByteToType(queryParams.getSubType());
        return new MarketRequest(5, getServant(context, queryParams).createBlock2StockRequest(req), req, queryParams, l);
    }

    static MarketRequest buildCapitalFlowJob(Context context, QueryParams queryParams, MarketDataListener l) {
        ExtendedRecord req = new ExtendedRecord();
        req.target = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.title = queryParams.getName(0);
        // Same flags and extra pairing as buildStockInfoJob, here feeding start and end.
        if (queryParams.getFlags() > 0) {
            req.start = RequestHelper.mapIndexCode(queryParams.getFlags());
            req.end = RequestHelper.mapStatusCode(queryParams.getExtra());
        }
        if (queryParams.getLimit() > 0) {
            req.priority = queryParams.getLimit();
        }
        req.step = RequestHelper.getModeFlag(queryParams.getFirstId(), queryParams.getType());
        req.mode = RequestHelper.mapByteToType(queryParams.getSubType());
        return new MarketRequest(23, getServant(context, queryParams).createStock2BlockRequest(req), req, queryParams, l);
    }

    static MarketRequest buildStockQuoteJob(Context context, QueryParams queryParams, MarketDataListener l) {
        QueryRequest4 req = new QueryRequest4();
        req.info = RequestHelper.createRequest(context, queryParams.getCode(0));
        // accountId is derived from both the first id and code 0 through mapFieldCode.
        req.accountId = RequestHelper.mapFieldCode(queryParams.getFirstId(), queryParams.getCode(0));
        req.timeout = queryParams.getOffset();
        // Same flags and extra pairing again; startIndex and endIndex stay at their defaults when
        // flags is zero or less.
        if (queryParams.getFlags() > 0) {
            req.startIndex = RequestHelper.mapIndexCode(queryParams.getFlags());
            req.endIndex = RequestHelper.mapStatusCode(queryParams.getExtra());
        }
        if (queryParams.getLimit() > 0) {
            req.sortType = queryParams.getLimit();
        }
        req.count = RequestHelper.getModeFlag(queryParams.getFirstId(), queryParams.getType());
        req.flags = RequestHelper.mapByteToType(queryParams.getSubType());
        return new MarketRequest(4, getServant(context, queryParams).createType2StockSimpleRequest(req), req, queryParams, l);
    }

    static MarketRequest buildFactorJob(Context context, QueryParams queryParams, MarketDataListener l) {
        MarketTrendReq req = new MarketTrendReq();
        req.head = RequestHelper.createDefaultRequest(context);
        // One tuple per id, so the array length follows getIds().
        req.items = new IntTuple4[queryParams.getIds().length];
        // Resolved once before the loop, so every tuple shares the same third value.
        int timeout = resolveErrorCode(queryParams.getIndex());
        for (int i = 0; i < queryParams.getIds().length; i++) {
            IntTuple4 intTuple4 = new IntTuple4();
            // second is always 0, and first is the raw id with no mapping.
            intTuple4.second = 0;
            intTuple4.first = queryParams.getIds()[i];
            intTuple4.third = timeout;
            req.items[i] = intTuple4;
        }
        return new MarketRequest(25, getFupanServant(context).createMarketTrendVecRequest(req), req, queryParams, l);
    }

    static MarketRequest buildDetailJob(Context context, QueryParams queryParams, MarketDataListener l) {
        PagedQuery2 req = new PagedQuery2();
        req.head = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.text = queryParams.getName(0);
        req.startPos = (short) queryParams.getOffset();
        if (queryParams.getLimit() > 0) {
            req.pageSize = (short) queryParams.getLimit();
        }
        // count maps the first id through mapPeriodCode, unlike buildRankJob which uses
        // mapMarketType.
        req.count = RequestHelper.mapPeriodCode(queryParams.getFirstId());
        return new MarketRequest(18, getServant(context, queryParams).createStockDDZRequest(req), req, queryParams, l);
    }

    static MarketRequest buildSingleQuoteJob(Context context, QueryParams queryParams, MarketDataListener l) {
        DataBatch req = new DataBatch();
        req.header = RequestHelper.createDefaultRequest(context);
        // Single-stock form of buildMarketDataJob: same request type and client call, but one item
        // from entry 0, with count taken from getStyleFlag on the first id alone instead of
        // getModeFlag.
        req.count = RequestHelper.getStyleFlag(queryParams.getFirstId());
        req.items = new KeyValue[1];
        req.items[0] = new KeyValue();
        req.items[0].type = (short) queryParams.getCode(0);
        req.items[0].code = queryParams.getName(0);
        req.start = RequestHelper.mapByteToType(queryParams.getSubType());
        return new MarketRequest(13, getServant(context, queryParams).createStockHqRequest(req), req, queryParams, l);
    }

    static MarketRequest buildBatchQuoteJob(Context context, QueryParams queryParams, MarketDataListener l) {
        SymbolBatchRequest req = new SymbolBatchRequest();
        req.head = RequestHelper.createDefaultRequest(context);
        // Builds one KeyValue per entry like buildSubscribeJob, but sends no subtype field.
        req.items = new KeyValue[queryParams.size()];
        for (int i = 0, size = queryParams.size(); i < size; i++) {
            req.items[i] = new KeyValue();
            req.items[i].type = (short) queryParams.getCode(i);
            req.items[i].code = queryParams.getName(i);
        }
        return new MarketRequest(3, getServant(context, queryParams).createStockBaseInfoRequest(req), req, queryParams, l);
    }

    static MarketRequest buildMarketDataJob(Context context, QueryParams queryParams, MarketDataListener l) {
        DataBatch req = new DataBatch();
        req.header = RequestHelper.createDefaultRequest(context);
        // Same request type and client call as buildSingleQuoteJob, but covering every entry and
        // using getModeFlag with the type.
        req.count = RequestHelper.getModeFlag(queryParams.getFirstId(), queryParams.getType());
        req.start = RequestHelper.mapByteToType(queryParams.getSubType());
        req.items = new KeyValue[queryParams.size()];
        for (int i = 0, size = queryParams.size(); i < size; i++) {
            req.items[i] = new KeyValue();
            req.items[i].type = (short) queryParams.getCode(i);
            req.items[i].code = queryParams.getName(i);
        }
        return new MarketRequest(6, getServant(context, queryParams).createStockHqRequest(req), req, queryParams, l);
    }

    static MarketRequest buildPlateJob(Context context, QueryParams queryParams, MarketDataListener l) {
        MfRankReq req = new MfRankReq();
        req.header = RequestHelper.createDefaultRequest(context);
        if (queryParams.getFlags() > 0) {
            req.sortType = RequestHelper.mapSortCode(queryParams.getFlags());
            req.status = RequestHelper.mapStatusCode(queryParams.getExtra());
        }
        // Two modes. A non-empty first name means an explicit item list; otherwise the request is
        // a ranking query driven by field, offset and limit. For example, size 2 with names A and
        // B fills two items and leaves field unset, while size 1 with an empty name takes the else
        // branch.
        if (queryParams.size() > 0 && !TextUtils.isEmpty(queryParams.getName(0))) {
            req.items = new KeyValue[queryParams.size()];
            for (int i = 0, size = queryParams.size(); i < size; i++) {
                req.items[i] = new KeyValue();
                req.items[i].type = (short) queryParams.getCode(i);
                req.items[i].code = queryParams.getName(i);
            }
        } else {
            // In this branch items stays unset; field is derived from the first id and code 0.
            req.field = RequestHelper.mapFieldCode(queryParams.getFirstId(), queryParams.getCode(0));
            req.offset = (short) queryParams.getOffset();
            if (queryParams.getLimit() > 0) {
                req.limit = (short) queryParams.getLimit();
            }
        }
        return new MarketRequest(14, getServant(context, queryParams).createMfRankRequest(req), req, queryParams, l);
    }

    static MarketRequest buildNewsJob(Context context, QueryParams queryParams, MarketDataListener l) {
        ContentRecord req = new ContentRecord();
        // Same shape as buildNoticeJob, differing only in request type and client call.
        req.header = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.name = queryParams.getName(0);
        req.code = RequestHelper.mapByteToType(queryParams.getSubType());
        return new MarketRequest(15, getServant(context, queryParams).createOrderQueueRequest(req), req, queryParams, l);
    }

    static MarketRequest buildNoticeJob(Context context, QueryParams queryParams, MarketDataListener l) {
        LabelledContentRecord req = new LabelledContentRecord();
        req.header = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.label = queryParams.getName(0);
        req.code = RequestHelper.mapByteToType(queryParams.getSubType());
        return new MarketRequest(16, getServant(context, queryParams).createPriceOrderRequest(req), req, queryParams, l);
    }

    static MarketRequest buildTickJob(Context context, QueryParams queryParams, MarketDataListener l) {
        LoginRequest req = new LoginRequest();
        req.identity = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.password = queryParams.getName(0);
        // The offset becomes loginType, and a positive limit becomes pageSize, both narrowed to
        // short.
        req.loginType = (short) queryParams.getOffset();
        if (queryParams.getLimit() > 0) {
            req.pageSize = (short) queryParams.getLimit();
        }
        return new MarketRequest(7, getServant(context, queryParams).createTickDataRequest(req), req, queryParams, l);
    }

    static MarketRequest buildKlineJob(Context context, QueryParams queryParams, MarketDataListener l) {
        QueryRequest3 req = new QueryRequest3();
        req.identity = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.keyword = queryParams.getName(0);
        // count is fixed at -1 whatever the params say, and the limit goes into sortType without a
        // check.
        req.count = -1;
        req.sortType = queryParams.getLimit();
        req.startIndex = RequestHelper.mapByteToType(queryParams.getSubType());
        return new MarketRequest(8, getServant(context, queryParams).createTransDataRequest(req), req, queryParams, l);
    }

    static MarketRequest buildMinuteJob(Context context, QueryParams queryParams, MarketDataListener l) {
        FlaggedPayload req = new FlaggedPayload();
        req.context = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.name = queryParams.getName(0);
        // The offset is copied as level with no check or cast.
        req.level = queryParams.getOffset();
        return new MarketRequest(9, getServant(context, queryParams).createRtMinDataRequest(req), req, queryParams, l);
    }

    static MarketRequest buildFeedbackJob(Context context, QueryParams queryParams, MarketDataListener l) {
        SubNewStockReq req = new SubNewStockReq();
        // Carries only the default header; the params are handed to MarketRequest but not read
        // here.
        req.info = RequestHelper.createDefaultRequest(context);
        return new MarketRequest(38, getFupanServant(context).createSubNewStockRequest(req), req, queryParams, l);
    }

    static MarketRequest buildIndexJob(Context context, QueryParams queryParams, MarketDataListener l) {
        QueryRequest2 req = new QueryRequest2();
        req.header = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.query = queryParams.getName(0);
        // Index and limit are copied unchecked, so zero values are sent.
        req.page = queryParams.getIndex();
        req.pageSize = queryParams.getLimit();
        return new MarketRequest(10, getServant(context, queryParams).createHisMinBatchRequest(req), req, queryParams, l);
    }

    static MarketRequest buildTradeJob(Context context, QueryParams queryParams, MarketDataListener l) {
        ReqInfo req = new ReqInfo();
        req.header = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.name = queryParams.getName(0);
        // The index becomes count and the offset becomes level, both unchecked.
        req.count = queryParams.getIndex();
        req.level = queryParams.getOffset();
        return new MarketRequest(11, getServant(context, queryParams).createHisRtMinuteRequest(req), req, queryParams, l);
    }

    static MarketRequest buildCalendarJob(Context context, QueryParams queryParams, MarketDataListener l) {
        RangeRecord req = new RangeRecord();
        req.target = RequestHelper.createDefaultRequest(context);
        req.start = (short) queryParams.getOffset();
        if (queryParams.getLimit() > 0) {
            req.pageSize = (short) queryParams.getLimit();
        }
        if (queryParams.getFlags() > 0) {
            // Flags go through getDefaultFlag here rather than the mapIndexCode used by the stock
            // builders, still paired with extra through mapStatusCode.
            req.offset = RequestHelper.getDefaultFlag(queryParams.getFlags());
            req.total = RequestHelper.mapStatusCode(queryParams.getExtra());
        }
        return new MarketRequest(21, getServant(context, queryParams).createStockAHListRequest(req), req, queryParams, l);
    }

    static MarketRequest buildSectorJob(Context context, QueryParams queryParams, MarketDataListener l) {
        ObjectStringRecord req = new ObjectStringRecord();
        // Only code 0 and name 0 are read.
        req.target = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.title = queryParams.getName(0);
        return new MarketRequest(24, getServant(context, queryParams).createStockAHRequest(req), req, queryParams, l);
    }

    static MarketRequest buildFundJob(Context context, QueryParams queryParams, MarketDataListener l) {
        QueryRequest req = new QueryRequest();
        req.query = RequestHelper.createRequest(context, queryParams.getCode(0));
        req.option = new KeyValue();
        // The option's type reuses code 0, the same value already used for the header market.
        req.option.type = (short) queryParams.getCode(0);
        req.option.code = queryParams.getName(0);
        req.limit = RequestHelper.mapByteToType(queryParams.getSubType());
        return new MarketRequest(20, getServant(context, queryParams).createBrokerQueueRequest(req), req, queryParams, l);
    }

    static MarketRequest buildCompareJob(Context context, QueryParams queryParams, MarketDataListener l) {
        ListRecord req = new ListRecord();
        // Requests to the index service use buildRequestHeader rather than createRequest or
        // createDefaultRequest.
        req.header = RequestHelper.buildRequestHeader(context);
        // With no ids, values and attributes stay unset and no date window is applied.
        if (queryParams.getIds() != null) {
            req.values = new int[queryParams.getIds().length];
            req.attributes = new HashMap<>();
            for (int i = 0; i < queryParams.getIds().length; i++) {
                // Each id maps to one value at the same position. Its star-filter map, when not
                // null, is merged into attributes, where a later id's key replaces an earlier one.
                req.values[i] = RequestHelper.mapSourceCode(queryParams.getIds()[i]);
                Map<String, String> extras = RequestHelper.getStarFilter(queryParams.getIds()[i]);
                if (extras != null) {
                    req.attributes.putAll(extras);
                }
                // When the first id is 10, endTime comes from DateUtil.getToday() and startTime
                // from DateUtil.getDateBefore(now, 30). It is set inside the loop, so it applies
                // only when at least one id exists.
                if (queryParams.getFirstId() == 10) {
                    req.endTime = DateUtil.getToday();
                    req.startTime = DateUtil.getDateBefore(new Date(), 30);
                }
            }
        }
        if (queryParams.getLimit() > 0) {
            req.status = queryParams.getLimit();
        }
        if (queryParams.getFlags() > 0) {
            // Both are set only when flags is positive; kind is derived from extra through
            // toBinaryFlag and remark from flags through getRiseLabel.
            req.kind = RequestHelper.toBinaryFlag(queryParams.getExtra());
            req.remark = RequestHelper.getRiseLabel(queryParams.getFlags());
        }
        return new MarketRequest(22, getIndexServant(context).newIndexByDateNewTask(req), req, queryParams, l);
    }

    static MarketRequest buildHistoryJob(Context context, QueryParams queryParams, MarketDataListener l) {
        NamedRecord2 req = new NamedRecord2();
        req.header = RequestHelper.buildRequestHeader(context);
        req.level = (short) queryParams.getCode(0);
        req.name = queryParams.getName(0);
        req.timestamp = queryParams.getOffset();
        req.count = queryParams.getLimit();
        req.index = RequestHelper.mapSourceCode(queryParams.getFirstId());
        // The boolean enabled becomes 1 or 0.
        req.status = queryParams.isEnabled() ? (short) 1 : 0;
        // flags comes from the step through mapRankCode, while index comes from the first id
        // through mapSourceCode.
        req.flags = RequestHelper.mapRankCode(queryParams.getStep());
        return new MarketRequest(19, getIndexServant(context).newIndexByIntervalNewTask(req), req, queryParams, l);
    }

    static MarketRequest buildUserInfoJob(Context context, QueryParams queryParams, MarketDataListener l) {
        KeyedMapRequest req = new KeyedMapRequest();
        req.header = RequestHelper.buildRequestHeader(context);
        // Only the first id is used; no codes or names are read.
        req.index = RequestHelper.mapLevelCode(queryParams.getFirstId());
        return new MarketRequest(17, getIndexServant(context).newDxjlByDateTask(req), req, queryParams, l);
    }

    static MarketRequest buildF10Job(Context context, QueryParams queryParams, MarketDataListener l) {
        RefInfo req = new RefInfo();
        // The header market is fixed at 2 rather than taken from code 0, the same as in
        // buildRelatedJob.
        req.header = RequestHelper.createRequest(context, 2);
        req.name = queryParams.getName(0);
        // The first id is copied raw into count.
        req.count = queryParams.getFirstId();
        return new MarketRequest(27, getServant(context, queryParams).createHkWarrantRequest(req), req, queryParams, l);
    }

    static MarketRequest buildDividendJob(Context context, QueryParams queryParams, MarketDataListener l) {
        com.velrodor.taf.protocol2.PageRequest req = new com.velrodor.taf.protocol2.PageRequest();
        req.info = RequestHelper.createDefaultRequest(context);
        // pageSize is fixed at 6, and the params limit becomes count without a check.
        req.pageSize = 6;
        req.start = RequestHelper.mapFieldCode(queryParams.getFirstId(), queryParams.getCode(0));
        req.count = queryParams.getLimit();
        return new MarketRequest(28, getServant(context, queryParams).createMfRankSimpRequest(req), req, queryParams, l);
    }

    static MarketRequest buildRelatedJob(Context context, QueryParams queryParams, MarketDataListener l) {
        TokenRequest3 req = new TokenRequest3();
        // Same fixed header market as buildF10Job; only name 0 is read from the params.
        req.info = RequestHelper.createRequest(context, 2);
        req.token = queryParams.getName(0);
        return new MarketRequest(29, getServant(context, queryParams).createWarrantHkRequest(req), req, queryParams, l);
    }

    static MarketRequest buildFactorQueryJob(Context context, QueryParams queryParams, MarketDataListener l) {
        IndexQuery req = new IndexQuery();
        // The factor service takes its header from createAuthInfo.
        req.head = RequestHelper.createAuthInfo(context);
        req.market = (short) queryParams.getCode(0);
        req.name = queryParams.getName(0);
        req.indexes = new int[1];
        // A single index, from mapMessageCode on the first id; startIndex and count then come from
        // skipped and rangeStart without checks.
        req.indexes[0] = RequestHelper.mapMessageCode(queryParams.getFirstId());
        req.startIndex = queryParams.getSkipped();
        req.count = queryParams.getRangeStart();
        return new MarketRequest(32, getFactorServant(context).newStockFactorCall(req), req, queryParams, l);
    }

    static MarketRequest buildVolumeJob(Context context, QueryParams queryParams, MarketDataListener l) {
        ZTTrendStockReq req = new ZTTrendStockReq();
        req.info = RequestHelper.createDefaultRequest(context);
        // The limit is copied without a check.
        req.flag = queryParams.getLimit();
        return new MarketRequest(37, getFupanServant(context).createZTTrendStockRequest(req), req, queryParams, l);
    }

    static MarketRequest buildStatisticJob(Context context, QueryParams queryParams, MarketDataListener l) {
        StockPoolReq req = new StockPoolReq();
        req.target = RequestHelper.createDefaultRequest(context);
        req.kind = queryParams.getFirstId();
        // flags is resolved from the index through resolveErrorCode, so a cached entry whose type
        // is not 1 is replaced by its parent type.
        req.flags = resolveErrorCode(queryParams.getIndex());
        if (queryParams.getLimit() > 0) {
            req.priority = queryParams.getLimit();
        }
        // Priority and level are each sent only when positive.
        if (queryParams.getOffset() > 0) {
            req.level = queryParams.getOffset();
        }
        return new MarketRequest(33, getFupanServant(context).createStockPoolRequest(req), req, queryParams, l);
    }

    static MarketRequest buildRankingJob(Context context, QueryParams queryParams, MarketDataListener l) {
        HisFactorReq req = new HisFactorReq();
        req.config = RequestHelper.createDefaultRequest(context);
        req.mode = queryParams.getFirstId();
        // level and index are set as a pair only when both skipped and rangeStart are positive;
        // for example, skipped 3 with rangeStart 0 leaves both unset, while flags takes rangeEnd
        // in every case.
        if (queryParams.getSkipped() > 0 && queryParams.getRangeStart() > 0) {
            req.level = queryParams.getSkipped();
            req.index = queryParams.getRangeStart();
        }
        req.flags = queryParams.getRangeEnd();
        return new MarketRequest(34, getFupanServant(context).createHisFactorRequest(req), req, queryParams, l);
    }

    // 若缓存中存在对应条目且其类型不为1，则换成其父类型
    private static int resolveErrorCode(int code) {
        // A code of 0 skips the cache lookup and is returned as is.
        if (code != 0) {
            MarketCache.ProtocolEntry entry = MarketCache.getProtocolEntry(code, 0);
            // Example: code 7 with a cached entry of type 2 and parentType 4 returns 4; with an
            // entry of type 1, or no entry, 7 is returned.
            if (entry != null && entry.type != 1) {
                return entry.parentType;
            }
        }
        return code;
    }
}
