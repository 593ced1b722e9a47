/*
 * Builds one TafRequest subclass per theme-service call, each bound to the application context and
 * servant name held by the factory. A request keeps the caller's request struct, fillRequest
 * places it in the WupPacket under "req", and decodeResponse hands the reply packet to
 * readResponse. readResponse pairs the int result code read from the packet with the struct stored
 * under "rsp" and returns an immutable result holder. Each create method takes its own request
 * type and only constructs the matching request object.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.protocol2.TimeRange;
import com.velrodor.taf.protocol2.NameList;
import com.velrodor.taf.protocol2.GroupInfo;
import android.content.Context;

import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * 创建主题服务的各类请求。
 */
public final class ThemeRequestFactory {
    /**
     * Set from getApplicationContext() in the constructor, so the factory keeps the
     * application-wide context rather than the one the caller passed.
     */
    private final Context appContext;
    /**
     * Passed unchanged to every request, so all requests from one factory target the same servant.
     */
    private final String servantName;

    public ThemeRequestFactory(Context context, String servantName) {
        // context must be non-null, since getApplicationContext() is called on it at once.
        this.appContext = context.getApplicationContext();
        this.servantName = servantName;
    }

    /**
     * Each create method only wraps its argument; req is stored by reference in the request's
     * final field, not copied.
     */
    public HotAndChgInfoRequest createHotAndChgInfoRequest(HotAndChgQuery req) {
        return new HotAndChgInfoRequest(appContext, servantName, req);
    }

    public LeadingStockRequest createLeadingStockRequest(LeadingStockQuery req) {
        return new LeadingStockRequest(appContext, servantName, req);
    }

    public StockListRequest createStockListRequest(TimeRange req) {
        return new StockListRequest(appContext, servantName, req);
    }

    public StockListByThemeRequest createStockListByThemeRequest(ParamBundle req) {
        return new StockListByThemeRequest(appContext, servantName, req);
    }

    public ThemeF10Request createThemeF10Request(NameList req) {
        return new ThemeF10Request(appContext, servantName, req);
    }

    public ThemeInfoRequest createThemeInfoRequest(HostEndpoint req) {
        return new ThemeInfoRequest(appContext, servantName, req);
    }

    public ThemeListByStockRequest createThemeListByStockRequest(ExtendedRecord req) {
        return new ThemeListByStockRequest(appContext, servantName, req);
    }

    public ThemeListRequest createThemeListRequest(AccountInfo req) {
        return new ThemeListRequest(appContext, servantName, req);
    }

    public Top10AvgHotThemeRequest createTop10AvgHotThemeRequest(TextHolder req) {
        return new Top10AvgHotThemeRequest(appContext, servantName, req);
    }

    public Top10PqHotThemeRequest createTop10PqHotThemeRequest(MessageHolder req) {
        return new Top10PqHotThemeRequest(appContext, servantName, req);
    }

    public Top10ThemeListRequest createTop10ThemeListRequest(PairInfo req) {
        return new Top10ThemeListRequest(appContext, servantName, req);
    }

    /**
     * Immutable holder for getTop10ThemeList: the result code plus the decoded SlotGroup.
     */
    public static final class Top10ThemeListResult {
        public final int resultCode;
        public final SlotGroup themeInfoList;

        public Top10ThemeListResult( int resultCode, SlotGroup themeInfoList) {
            this.resultCode = resultCode;
            this.themeInfoList = themeInfoList;
        }
    }


    /**
     * Request for getTop10ThemeList; it uses the same "req" and "rsp" keys as every other request
     * in this factory.
     */
    public static final class Top10ThemeListRequest extends TafRequest {
        private final PairInfo request;

        public Top10ThemeListRequest(Context context, String servantName, PairInfo req) {
            super(context, servantName, "getTop10ThemeList");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket pkg) {
            pkg.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket pkg) {
            // decodeResponse returns Object, as the overridden TafRequest method does;
            // readResponse is public so callers can get the typed result directly.
            return readResponse(pkg);
        }

        public Top10ThemeListResult readResponse(WupPacket pkg) {
            // The result code is read with int argument 0, which fixes its int type; a new
            // SlotGroup is built on every call and passed to getStruct for the "rsp" entry.
            return new Top10ThemeListResult(
                   pkg.get("", 0),
                   pkg.getStruct("rsp", new SlotGroup())
            );
        }
    }


    /**
     * Holds the code and the NodeListInfo returned by getTop10PqHotTheme.
     */
    public static final class Top10PqHotThemeResult {
        public final int resultCode;
        public final NodeListInfo hotThemeList;

        public Top10PqHotThemeResult( int resultCode, NodeListInfo hotThemeList) {
            this.resultCode = resultCode;
            this.hotThemeList = hotThemeList;
        }
    }


    /**
     * Sends a MessageHolder as "req" to getTop10PqHotTheme.
     */
    public static final class Top10PqHotThemeRequest extends TafRequest {
        private final MessageHolder request;

        public Top10PqHotThemeRequest(Context context, String servantName, MessageHolder req) {
            super(context, servantName, "getTop10PqHotTheme");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket pkg) {
            pkg.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket pkg) {
            return readResponse(pkg);
        }

        public Top10PqHotThemeResult readResponse(WupPacket pkg) {
            // Builds a new NodeListInfo per call for the "rsp" lookup.
            return new Top10PqHotThemeResult(
                   pkg.get("", 0),
                   pkg.getStruct("rsp", new NodeListInfo())
            );
        }
    }


    /**
     * Result of getTop10AvgHotTheme; its GroupInfo type comes from the protocol2 package rather
     * than this one.
     */
    public static final class Top10AvgHotThemeResult {
        public final int resultCode;
        public final GroupInfo themeList;

        public Top10AvgHotThemeResult( int resultCode, GroupInfo themeList) {
            this.resultCode = resultCode;
            this.themeList = themeList;
        }
    }


    /**
     * Wraps a TextHolder for getTop10AvgHotTheme.
     */
    public static final class Top10AvgHotThemeRequest extends TafRequest {
        private final TextHolder request;

        public Top10AvgHotThemeRequest(Context context, String servantName, TextHolder req) {
            super(context, servantName, "getTop10AvgHotTheme");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket pkg) {
            pkg.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket pkg) {
            return readResponse(pkg);
        }

        public Top10AvgHotThemeResult readResponse(WupPacket pkg) {
            // Same decoding path as the other requests, with a fresh GroupInfo passed for "rsp".
            return new Top10AvgHotThemeResult(
                   pkg.get("", 0),
                   pkg.getStruct("rsp", new GroupInfo())
            );
        }
    }


    /**
     * Result of getThemeListByStock, carrying a MultiMapResponse payload.
     */
    public static final class ThemeListByStockResult {
        public final int resultCode;
        public final MultiMapResponse themeRelations;

        public ThemeListByStockResult( int resultCode, MultiMapResponse themeRelations) {
            this.resultCode = resultCode;
            this.themeRelations = themeRelations;
        }
    }


    /**
     * Sends an ExtendedRecord as "req" to getThemeListByStock.
     */
    public static final class ThemeListByStockRequest extends TafRequest {
        private final ExtendedRecord request;

        public ThemeListByStockRequest(Context context, String servantName, ExtendedRecord req) {
            super(context, servantName, "getThemeListByStock");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket pkg) {
            pkg.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket pkg) {
            return readResponse(pkg);
        }

        public ThemeListByStockResult readResponse(WupPacket pkg) {
            // Decodes "rsp" with a new MultiMapResponse per call.
            return new ThemeListByStockResult(
                   pkg.get("", 0),
                   pkg.getStruct("rsp", new MultiMapResponse())
            );
        }
    }


    /**
     * Result of getThemeList with a SectionInfo payload.
     */
    public static final class ThemeListResult {
        public final int resultCode;
        public final SectionInfo themeInfos;

        public ThemeListResult( int resultCode, SectionInfo themeInfos) {
            this.resultCode = resultCode;
            this.themeInfos = themeInfos;
        }
    }


    /**
     * Wraps an AccountInfo for getThemeList.
     */
    public static final class ThemeListRequest extends TafRequest {
        private final AccountInfo request;

        public ThemeListRequest(Context context, String servantName, AccountInfo req) {
            super(context, servantName, "getThemeList");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket pkg) {
            pkg.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket pkg) {
            return readResponse(pkg);
        }

        public ThemeListResult readResponse(WupPacket pkg) {
            // Decodes "rsp" with a new SectionInfo per call.
            return new ThemeListResult(
                   pkg.get("", 0),
                   pkg.getStruct("rsp", new SectionInfo())
            );
        }
    }


    /**
     * Result of getThemeInfo with a RouteInfo payload.
     */
    public static final class ThemeInfoResult {
        public final int resultCode;
        public final RouteInfo themeDetail;

        public ThemeInfoResult( int resultCode, RouteInfo themeDetail) {
            this.resultCode = resultCode;
            this.themeDetail = themeDetail;
        }
    }


    /**
     * Sends a HostEndpoint as "req" to getThemeInfo.
     */
    public static final class ThemeInfoRequest extends TafRequest {
        private final HostEndpoint request;

        public ThemeInfoRequest(Context context, String servantName, HostEndpoint req) {
            super(context, servantName, "getThemeInfo");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket pkg) {
            pkg.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket pkg) {
            return readResponse(pkg);
        }

        public ThemeInfoResult readResponse(WupPacket pkg) {
            // Decodes "rsp" with a new RouteInfo per call.
            return new ThemeInfoResult(
                   pkg.get("", 0),
                   pkg.getStruct("rsp", new RouteInfo())
            );
        }
    }


    /**
     * Result of getThemeF10ByThemeId with a GroupMapInfo payload.
     */
    public static final class ThemeF10Result {
        public final int resultCode;
        public final GroupMapInfo themeF10;

        public ThemeF10Result( int resultCode, GroupMapInfo themeF10) {
            this.resultCode = resultCode;
            this.themeF10 = themeF10;
        }
    }


    /**
     * The operation string is getThemeF10ByThemeId, not derived from the class name, so renaming
     * this class leaves the remote call unchanged; its NameList request type comes from protocol2.
     */
    public static final class ThemeF10Request extends TafRequest {
        private final NameList request;

        public ThemeF10Request(Context context, String servantName, NameList req) {
            super(context, servantName, "getThemeF10ByThemeId");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket pkg) {
            pkg.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket pkg) {
            return readResponse(pkg);
        }

        public ThemeF10Result readResponse(WupPacket pkg) {
            // Decodes "rsp" with a new GroupMapInfo per call.
            return new ThemeF10Result(
                   pkg.get("", 0),
                   pkg.getStruct("rsp", new GroupMapInfo())
            );
        }
    }


    /**
     * Result of getStockListByTheme with a CacheIndexInfo payload.
     */
    public static final class StockListByThemeResult {
        public final int resultCode;
        public final CacheIndexInfo stockList;

        public StockListByThemeResult( int resultCode, CacheIndexInfo stockList) {
            this.resultCode = resultCode;
            this.stockList = stockList;
        }
    }


    /**
     * Sends a ParamBundle as "req" to getStockListByTheme.
     */
    public static final class StockListByThemeRequest extends TafRequest {
        private final ParamBundle request;

        public StockListByThemeRequest(Context context, String servantName, ParamBundle req) {
            super(context, servantName, "getStockListByTheme");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket pkg) {
            pkg.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket pkg) {
            return readResponse(pkg);
        }

        public StockListByThemeResult readResponse(WupPacket pkg) {
            // Decodes "rsp" with a new CacheIndexInfo per call.
            return new StockListByThemeResult(
                   pkg.get("", 0),
                   pkg.getStruct("rsp", new CacheIndexInfo())
            );
        }
    }


    /**
     * Result of getStockList with an ItemListInfo payload.
     */
    public static final class StockListResult {
        public final int resultCode;
        public final ItemListInfo stockPage;

        public StockListResult( int resultCode, ItemListInfo stockPage) {
            this.resultCode = resultCode;
            this.stockPage = stockPage;
        }
    }


    /**
     * Sends a TimeRange from protocol2 as "req" to getStockList.
     */
    public static final class StockListRequest extends TafRequest {
        private final TimeRange request;

        public StockListRequest(Context context, String servantName, TimeRange req) {
            super(context, servantName, "getStockList");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket pkg) {
            pkg.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket pkg) {
            return readResponse(pkg);
        }

        public StockListResult readResponse(WupPacket pkg) {
            // Decodes "rsp" with a new ItemListInfo per call.
            return new StockListResult(
                   pkg.get("", 0),
                   pkg.getStruct("rsp", new ItemListInfo())
            );
        }
    }


    /**
     * Result of getLeadingStock; the LeadingStockData reply carries count, cursor and the
     * themeItems map.
     */
    public static final class LeadingStockResult {
        public final int resultCode;
        public final LeadingStockData leadingStock;

        public LeadingStockResult( int resultCode, LeadingStockData leadingStock) {
            this.resultCode = resultCode;
            this.leadingStock = leadingStock;
        }
    }


    /**
     * Sends a LeadingStockQuery, with its theme code, theme name and stock codes, to
     * getLeadingStock.
     */
    public static final class LeadingStockRequest extends TafRequest {
        private final LeadingStockQuery request;

        public LeadingStockRequest(Context context, String servantName, LeadingStockQuery req) {
            super(context, servantName, "getLeadingStock");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket pkg) {
            pkg.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket pkg) {
            return readResponse(pkg);
        }

        public LeadingStockResult readResponse(WupPacket pkg) {
            // Decodes "rsp" with a new LeadingStockData per call.
            return new LeadingStockResult(
                   pkg.get("", 0),
                   pkg.getStruct("rsp", new LeadingStockData())
            );
        }
    }


    /**
     * Result of getHotAndChgInfo; the HotAndChgData reply holds its own result code and message in
     * addition to the code read here.
     */
    public static final class HotAndChgInfoResult {
        public final int resultCode;
        public final HotAndChgData hotAndChg;

        public HotAndChgInfoResult( int resultCode, HotAndChgData hotAndChg) {
            this.resultCode = resultCode;
            this.hotAndChg = hotAndChg;
        }
    }


    /**
     * Sends a HotAndChgQuery, which carries the paging fields pageNo and pageSize, to
     * getHotAndChgInfo.
     */
    public static final class HotAndChgInfoRequest extends TafRequest {
        private final HotAndChgQuery request;

        public HotAndChgInfoRequest(Context context, String servantName, HotAndChgQuery req) {
            super(context, servantName, "getHotAndChgInfo");
            this.request = req;
        }

        @Override
        public void fillRequest(WupPacket pkg) {
            pkg.put("req", request);
        }

        @Override
        public Object decodeResponse(WupPacket pkg) {
            return readResponse(pkg);
        }

        public HotAndChgInfoResult readResponse(WupPacket pkg) {
            // Decodes "rsp" with a new HotAndChgData per call, the last of the factory's request
            // types.
            return new HotAndChgInfoResult(
                   pkg.get("", 0),
                   pkg.getStruct("rsp", new HotAndChgData())
            );
        }
    }
}
