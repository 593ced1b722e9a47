/*
 * Builds one request object per remote function of a servant, all sharing the application context
 * and service key kept by StockPoolClient. Each nested TafRequest subclass fixes its function name
 * in its constructor, places its argument into the outgoing packet in fillRequest, and in
 * parseResponse turns a reply packet into an immutable response holding the integer result code
 * and, for query calls, the struct read from stRsp. decodeResponse forwards to parseResponse, so
 * generic code gets an Object and direct callers get the typed result. Query calls send their
 * argument under stReq; the three push calls use their own keys and return only a code.
 */
package com.velrodor.taf.protocol;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.protocol.quote.BlockMapWrapper;
import com.velrodor.taf.protocol.quote.IntKeyMapWrapper;
import com.velrodor.taf.wup.WupPacket;

/**
 * Both fields are final and set once in the constructor, so one client can create any number of
 * requests. Its methods only construct objects and never send anything themselves.
 */
public final class StockPoolClient {
    /**
     * Passed as the servant argument of every request this client builds, so all of them name the
     * same servant.
     */
    private final String appKey;
    /**
     * Application context derived in the constructor and handed to every request created here.
     */
    private final Context appContext;

    /**
     * Push call pushBlockChangeDataNew. Unlike the query calls, it puts its IntKeyMapWrapper under
     * the key sPushBlockChangeDataNew rather than stReq, and its reply carries only a result code.
     */
    public static final class PushBlockChangeRequest extends TafRequest {
        /**
         * Held by reference, so whatever the wrapper contains when fillRequest runs is what goes
         * into the packet, including changes made after construction.
         */
        private final IntKeyMapWrapper request;

        public PushBlockChangeRequest(Context context, String servant, IntKeyMapWrapper request) {
            // The third super argument is the remote function name; the packet key below is that
            // same name with an s prefix.
            super(context, servant, "pushBlockChangeDataNew");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("sPushBlockChangeDataNew", this.request);
        }

        /**
         * Reads only the integer result code; any other entry in the reply packet is ignored.
         */
        public PushBlockChangeResponse parseResponse(WupPacket wupPacket) {
            return new PushBlockChangeResponse(wupPacket.getInt("", 0));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Outcome of a push call: just the result code, with no payload field.
     */
    public static final class PushBlockChangeResponse {
        public final int resultCode;

        public PushBlockChangeResponse(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * Batch form of the stockPool call. One StockPoolBatch carries several StockPoolReq entries,
     * and the reply's StockPoolBatchResult carries StockPoolItem entries, the same element types
     * that StockPoolRequest sends and receives one at a time.
     */
    public static final class BatchStockPoolRequest extends TafRequest {
        private final StockPoolBatch request;

        public BatchStockPoolRequest(Context context, String servant, StockPoolBatch request) {
            super(context, servant, "batchStockPool");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            // stReq is the argument key shared by every query call in this client; only the push
            // calls differ.
            wupPacket.put("stReq", this.request);
        }

        public BatchStockPoolResponse parseResponse(WupPacket wupPacket) {
            // A new StockPoolBatchResult is passed to getStruct on every parse, rather than a
            // shared static template like the struct classes use in readFrom.
            return new BatchStockPoolResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new StockPoolBatchResult()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Pairs the result code with whatever getStruct produced for stRsp; both fields are final.
     */
    public static final class BatchStockPoolResponse {
        public final StockPoolBatchResult payload;
        public final int resultCode;

        public BatchStockPoolResponse(int resultCode, StockPoolBatchResult payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls batchSubDragonHeadStock with a PageRequest and decodes BatchSubDragonHeadData.
     * PageRequest is a different type from the PagedRequest and PagedQuery used by other calls
     * here.
     */
    public static final class BatchSubDragonHeadRequest extends TafRequest {
        private final PageRequest request;

        public BatchSubDragonHeadRequest(Context context, String servant, PageRequest request) {
            super(context, servant, "batchSubDragonHeadStock");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public BatchSubDragonHeadResponse parseResponse(WupPacket wupPacket) {
            // The prototype passed for stRsp fixes the payload type stored in
            // BatchSubDragonHeadResponse; keep the two in step when changing either one.
            return new BatchSubDragonHeadResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new BatchSubDragonHeadData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code plus the BatchSubDragonHeadData read from stRsp.
     */
    public static final class BatchSubDragonHeadResponse {
        public final BatchSubDragonHeadData payload;
        public final int resultCode;

        public BatchSubDragonHeadResponse(int resultCode, BatchSubDragonHeadData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls blkCurUnZT with a NamedRequest. The reply struct type is QuoteListRequest, so callers
     * read the payload through that type despite its name.
     */
    public static final class BlkCurUnZTRequest extends TafRequest {
        private final NamedRequest request;

        public BlkCurUnZTRequest(Context context, String servant, NamedRequest request) {
            super(context, servant, "blkCurUnZT");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public BlkCurUnZTResponse parseResponse(WupPacket wupPacket) {
            // Builds a fresh QuoteListRequest on each call as the stRsp prototype; the response
            // field below has the same type.
            return new BlkCurUnZTResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new QuoteListRequest()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and QuoteListRequest payload of blkCurUnZT.
     */
    public static final class BlkCurUnZTResponse {
        public final QuoteListRequest payload;
        public final int resultCode;

        public BlkCurUnZTResponse(int resultCode, QuoteListRequest payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Counterpart of blkCurUnZT. It takes a NamedRequestAlt instead of a NamedRequest and decodes
     * a TradeListRequest, so the two calls cannot be swapped even though their names differ by two
     * letters.
     */
    public static final class BlkCurZTRequest extends TafRequest {
        private final NamedRequestAlt request;

        public BlkCurZTRequest(Context context, String servant, NamedRequestAlt request) {
            super(context, servant, "blkCurZT");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public BlkCurZTResponse parseResponse(WupPacket wupPacket) {
            // The payload type TradeListRequest here differs from the QuoteListRequest of
            // BlkCurUnZTRequest above.
            return new BlkCurZTResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new TradeListRequest()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and TradeListRequest payload of blkCurZT.
     */
    public static final class BlkCurZTResponse {
        public final TradeListRequest payload;
        public final int resultCode;

        public BlkCurZTResponse(int resultCode, TradeListRequest payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls blkCurrent with a SortedRequest and reads a StockListRequest from stRsp.
     */
    public static final class BlkCurrentRequest extends TafRequest {
        private final SortedRequest request;

        public BlkCurrentRequest(Context context, String servant, SortedRequest request) {
            super(context, servant, "blkCurrent");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public BlkCurrentResponse parseResponse(WupPacket wupPacket) {
            return new BlkCurrentResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new StockListRequest()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and StockListRequest payload of blkCurrent.
     */
    public static final class BlkCurrentResponse {
        public final StockListRequest payload;
        public final int resultCode;

        public BlkCurrentResponse(int resultCode, StockListRequest payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls blkHisTurn with an IntervalRequest and decodes BlkHisTurnData.
     */
    public static final class BlkHisTurnRequest extends TafRequest {
        private final IntervalRequest request;

        public BlkHisTurnRequest(Context context, String servant, IntervalRequest request) {
            super(context, servant, "blkHisTurn");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public BlkHisTurnResponse parseResponse(WupPacket wupPacket) {
            return new BlkHisTurnResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new BlkHisTurnData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and BlkHisTurnData payload of blkHisTurn.
     */
    public static final class BlkHisTurnResponse {
        public final BlkHisTurnData payload;
        public final int resultCode;

        public BlkHisTurnResponse(int resultCode, BlkHisTurnData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls blkLastHis with a QueryRequest and decodes BlkLastHisData.
     */
    public static final class BlkLastHisRequest extends TafRequest {
        private final QueryRequest request;

        public BlkLastHisRequest(Context context, String servant, QueryRequest request) {
            super(context, servant, "blkLastHis");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public BlkLastHisResponse parseResponse(WupPacket wupPacket) {
            return new BlkLastHisResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new BlkLastHisData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and BlkLastHisData payload of blkLastHis.
     */
    public static final class BlkLastHisResponse {
        public final BlkLastHisData payload;
        public final int resultCode;

        public BlkLastHisResponse(int resultCode, BlkLastHisData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls blkStockHis with a StringQuery and decodes BlkStockHisData.
     */
    public static final class BlkStockHisRequest extends TafRequest {
        private final StringQuery request;

        public BlkStockHisRequest(Context context, String servant, StringQuery request) {
            super(context, servant, "blkStockHis");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public BlkStockHisResponse parseResponse(WupPacket wupPacket) {
            return new BlkStockHisResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new BlkStockHisData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and BlkStockHisData payload of blkStockHis.
     */
    public static final class BlkStockHisResponse {
        public final BlkStockHisData payload;
        public final int resultCode;

        public BlkStockHisResponse(int resultCode, BlkStockHisData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls blkTimeHis with a PagedQuery and decodes a GroupRecord. PagedQuery is not the
     * PagedRequest that getBlkChanges takes.
     */
    public static final class BlkTimeHisRequest extends TafRequest {
        private final PagedQuery request;

        public BlkTimeHisRequest(Context context, String servant, PagedQuery request) {
            super(context, servant, "blkTimeHis");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public BlkTimeHisResponse parseResponse(WupPacket wupPacket) {
            return new BlkTimeHisResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new GroupRecord()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and GroupRecord payload of blkTimeHis.
     */
    public static final class BlkTimeHisResponse {
        public final GroupRecord payload;
        public final int resultCode;

        public BlkTimeHisResponse(int resultCode, GroupRecord payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls boardDetail with a SimpleRecord and decodes BoardDetailData.
     */
    public static final class BoardDetailRequest extends TafRequest {
        private final SimpleRecord request;

        public BoardDetailRequest(Context context, String servant, SimpleRecord request) {
            super(context, servant, "boardDetail");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public BoardDetailResponse parseResponse(WupPacket wupPacket) {
            return new BoardDetailResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new BoardDetailData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and BoardDetailData payload of boardDetail.
     */
    public static final class BoardDetailResponse {
        public final BoardDetailData payload;
        public final int resultCode;

        public BoardDetailResponse(int resultCode, BoardDetailData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls getBlkChanges, whose function name keeps the get prefix that the class name drops. It
     * sends a PagedRequest and reads an EntryListRequest back.
     */
    public static final class BlkChangesRequest extends TafRequest {
        private final PagedRequest request;

        public BlkChangesRequest(Context context, String servant, PagedRequest request) {
            super(context, servant, "getBlkChanges");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public BlkChangesResponse parseResponse(WupPacket wupPacket) {
            return new BlkChangesResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new EntryListRequest()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and EntryListRequest payload of getBlkChanges.
     */
    public static final class BlkChangesResponse {
        public final EntryListRequest payload;
        public final int resultCode;

        public BlkChangesResponse(int resultCode, EntryListRequest payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls getHisFactorData with a HisFactorReq and decodes HisFactorData.
     */
    public static final class HisFactorRequest extends TafRequest {
        private final HisFactorReq request;

        public HisFactorRequest(Context context, String servant, HisFactorReq request) {
            super(context, servant, "getHisFactorData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public HisFactorResponse parseResponse(WupPacket wupPacket) {
            return new HisFactorResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new HisFactorData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and HisFactorData payload of getHisFactorData.
     */
    public static final class HisFactorResponse {
        public final HisFactorData payload;
        public final int resultCode;

        public HisFactorResponse(int resultCode, HisFactorData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls getLeadBlkByDate with a LeadBlkByDateReq and decodes LeadBlkByDateData.
     */
    public static final class LeadBlkByDateRequest extends TafRequest {
        private final LeadBlkByDateReq request;

        public LeadBlkByDateRequest(Context context, String servant, LeadBlkByDateReq request) {
            super(context, servant, "getLeadBlkByDate");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public LeadBlkByDateResponse parseResponse(WupPacket wupPacket) {
            return new LeadBlkByDateResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new LeadBlkByDateData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and LeadBlkByDateData payload of getLeadBlkByDate.
     */
    public static final class LeadBlkByDateResponse {
        public final LeadBlkByDateData payload;
        public final int resultCode;

        public LeadBlkByDateResponse(int resultCode, LeadBlkByDateData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * The function name getStockPoolFBoardPeriod is longer than the class name suggests; it sends
     * an FBoardPeriodReq and decodes FBoardPeriodData.
     */
    public static final class FBoardPeriodRequest extends TafRequest {
        private final FBoardPeriodReq request;

        public FBoardPeriodRequest(Context context, String servant, FBoardPeriodReq request) {
            super(context, servant, "getStockPoolFBoardPeriod");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public FBoardPeriodResponse parseResponse(WupPacket wupPacket) {
            return new FBoardPeriodResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new FBoardPeriodData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and FBoardPeriodData payload of getStockPoolFBoardPeriod.
     */
    public static final class FBoardPeriodResponse {
        public final FBoardPeriodData payload;
        public final int resultCode;

        public FBoardPeriodResponse(int resultCode, FBoardPeriodData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls getSubNewStock with a SubNewStockReq and decodes SubNewStockData.
     */
    public static final class SubNewStockRequest extends TafRequest {
        private final SubNewStockReq request;

        public SubNewStockRequest(Context context, String servant, SubNewStockReq request) {
            super(context, servant, "getSubNewStock");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public SubNewStockResponse parseResponse(WupPacket wupPacket) {
            return new SubNewStockResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new SubNewStockData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and SubNewStockData payload of getSubNewStock.
     */
    public static final class SubNewStockResponse {
        public final SubNewStockData payload;
        public final int resultCode;

        public SubNewStockResponse(int resultCode, SubNewStockData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls getZTModelStock with a ZTModelStockReq and decodes ZTModelStockData.
     */
    public static final class ZTModelStockRequest extends TafRequest {
        private final ZTModelStockReq request;

        public ZTModelStockRequest(Context context, String servant, ZTModelStockReq request) {
            super(context, servant, "getZTModelStock");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public ZTModelStockResponse parseResponse(WupPacket wupPacket) {
            return new ZTModelStockResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new ZTModelStockData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and ZTModelStockData payload of getZTModelStock.
     */
    public static final class ZTModelStockResponse {
        public final ZTModelStockData payload;
        public final int resultCode;

        public ZTModelStockResponse(int resultCode, ZTModelStockData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls getZTTrendStock with a ZTTrendStockReq and decodes ZTTrendStockData.
     */
    public static final class ZTTrendStockRequest extends TafRequest {
        private final ZTTrendStockReq request;

        public ZTTrendStockRequest(Context context, String servant, ZTTrendStockReq request) {
            super(context, servant, "getZTTrendStock");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public ZTTrendStockResponse parseResponse(WupPacket wupPacket) {
            return new ZTTrendStockResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new ZTTrendStockData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and ZTTrendStockData payload of getZTTrendStock.
     */
    public static final class ZTTrendStockResponse {
        public final ZTTrendStockData payload;
        public final int resultCode;

        public ZTTrendStockResponse(int resultCode, ZTTrendStockData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Calls marketTrend with a MarketTrendReq and decodes MarketTrendData. MarketTrendVecRequest
     * below takes the same request type, so the same MarketTrendReq object can be given to either
     * call.
     */
    public static final class MarketTrendRequest extends TafRequest {
        private final MarketTrendReq request;

        public MarketTrendRequest(Context context, String servant, MarketTrendReq request) {
            super(context, servant, "marketTrend");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public MarketTrendResponse parseResponse(WupPacket wupPacket) {
            return new MarketTrendResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new MarketTrendData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and MarketTrendData payload of marketTrend.
     */
    public static final class MarketTrendResponse {
        public final MarketTrendData payload;
        public final int resultCode;

        public MarketTrendResponse(int resultCode, MarketTrendData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Shares MarketTrendReq with MarketTrendRequest but calls marketTrendVec and decodes
     * MarketTrendVecData instead, so only the function name and the payload type tell the two
     * apart.
     */
    public static final class MarketTrendVecRequest extends TafRequest {
        private final MarketTrendReq request;

        public MarketTrendVecRequest(Context context, String servant, MarketTrendReq request) {
            super(context, servant, "marketTrendVec");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public MarketTrendVecResponse parseResponse(WupPacket wupPacket) {
            return new MarketTrendVecResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new MarketTrendVecData()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and MarketTrendVecData payload of marketTrendVec.
     */
    public static final class MarketTrendVecResponse {
        public final MarketTrendVecData payload;
        public final int resultCode;

        public MarketTrendVecResponse(int resultCode, MarketTrendVecData payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Push call pushLeadBlkInfo. Its BlockMapWrapper comes from the quote package and goes in
     * under sPushLeadBlkInfo, and the reply carries only a result code.
     */
    public static final class PushLeadBlkInfoRequest extends TafRequest {
        private final BlockMapWrapper request;

        public PushLeadBlkInfoRequest(Context context, String servant, BlockMapWrapper request) {
            super(context, servant, "pushLeadBlkInfo");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("sPushLeadBlkInfo", this.request);
        }

        public PushLeadBlkInfoResponse parseResponse(WupPacket wupPacket) {
            return new PushLeadBlkInfoResponse(wupPacket.getInt("", 0));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code of pushLeadBlkInfo; there is no payload.
     */
    public static final class PushLeadBlkInfoResponse {
        public final int resultCode;

        public PushLeadBlkInfoResponse(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * Push call pushNewTradeDate, whose argument is a bare int rather than a struct.
     */
    public static final class PushNewTradeDateRequest extends TafRequest {
        /**
         * A primitive, so unlike the struct arguments it can never be null; 0 is sent as is.
         */
        private final int request;

        public PushNewTradeDateRequest(Context context, String servant, int request) {
            super(context, servant, "pushNewTradeDate");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            // Boxed explicitly and stored under iNewDate, the only argument key here that is not a
            // struct name.
            wupPacket.put("iNewDate", Integer.valueOf(this.request));
        }

        public PushNewTradeDateResponse parseResponse(WupPacket wupPacket) {
            return new PushNewTradeDateResponse(wupPacket.getInt("", 0));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code of pushNewTradeDate; there is no payload.
     */
    public static final class PushNewTradeDateResponse {
        public final int resultCode;

        public PushNewTradeDateResponse(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * Single form of the stock pool query. It sends one StockPoolReq and decodes one
     * StockPoolItem, while BatchStockPoolRequest wraps arrays of the same two types.
     */
    public static final class StockPoolRequest extends TafRequest {
        private final StockPoolReq request;

        public StockPoolRequest(Context context, String servant, StockPoolReq request) {
            super(context, servant, "stockPool");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("stReq", this.request);
        }

        public StockPoolResponse parseResponse(WupPacket wupPacket) {
            return new StockPoolResponse(wupPacket.getInt("", 0), wupPacket.getStruct("stRsp", new StockPoolItem()));
        }

        @Override
        public Object decodeResponse(WupPacket wupPacket) {
            return parseResponse(wupPacket);
        }
    }

    /**
     * Result code and the single StockPoolItem read from stRsp.
     */
    public static final class StockPoolResponse {
        public final StockPoolItem payload;
        public final int resultCode;

        public StockPoolResponse(int resultCode, StockPoolItem payload) {
            this.resultCode = resultCode;
            this.payload = payload;
        }
    }

    /**
     * Keeps getApplicationContext() of the given context instead of the context itself, so
     * requests built later do not hold on to a shorter-lived caller such as an Activity. A null
     * context fails here with a NullPointerException.
     */
    public StockPoolClient(Context context, String appKey) {
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
    }

    /**
     * Each create method only binds the stored context and appKey to a new request. Nothing is
     * sent or checked here, and a null argument is stored as is until fillRequest puts it.
     */
    public LeadBlkByDateRequest createLeadBlkByDateRequest(LeadBlkByDateReq request) {
        return new LeadBlkByDateRequest(this.appContext, this.appKey, request);
    }

    public BoardDetailRequest createBoardDetailRequest(SimpleRecord request) {
        return new BoardDetailRequest(this.appContext, this.appKey, request);
    }

    public StockPoolRequest createStockPoolRequest(StockPoolReq request) {
        return new StockPoolRequest(this.appContext, this.appKey, request);
    }

    /**
     * Takes a PagedQuery, unlike createBlkChangesRequest, which takes a PagedRequest.
     */
    public BlkTimeHisRequest createBlkTimeHisRequest(PagedQuery pagedQuery) {
        return new BlkTimeHisRequest(this.appContext, this.appKey, pagedQuery);
    }

    public MarketTrendRequest createMarketTrendRequest(MarketTrendReq request) {
        return new MarketTrendRequest(this.appContext, this.appKey, request);
    }

    public ZTModelStockRequest createZTModelStockRequest(ZTModelStockReq request) {
        return new ZTModelStockRequest(this.appContext, this.appKey, request);
    }

    public BlkHisTurnRequest createBlkHisTurnRequest(IntervalRequest requset) {
        return new BlkHisTurnRequest(this.appContext, this.appKey, requset);
    }

    /**
     * Builds the push request that sends the map under sPushBlockChangeDataNew.
     */
    public PushBlockChangeRequest createPushBlockChangeRequest(IntKeyMapWrapper pstPushBlockChangeData) {
        return new PushBlockChangeRequest(this.appContext, this.appKey, pstPushBlockChangeData);
    }

    /**
     * Takes the array wrapper StockPoolBatch; createStockPoolRequest takes a single StockPoolReq.
     */
    public BatchStockPoolRequest createBatchStockPoolRequest(StockPoolBatch request) {
        return new BatchStockPoolRequest(this.appContext, this.appKey, request);
    }

    /**
     * Takes a NamedRequest; the sibling createBlkCurZTRequest needs a NamedRequestAlt instead.
     */
    public BlkCurUnZTRequest createBlkCurUnZTRequest(NamedRequest request) {
        return new BlkCurUnZTRequest(this.appContext, this.appKey, request);
    }

    public BlkCurrentRequest createBlkCurrentRequest(SortedRequest request) {
        return new BlkCurrentRequest(this.appContext, this.appKey, request);
    }

    public BlkStockHisRequest createBlkStockHisRequest(StringQuery request) {
        return new BlkStockHisRequest(this.appContext, this.appKey, request);
    }

    public HisFactorRequest createHisFactorRequest(HisFactorReq request) {
        return new HisFactorRequest(this.appContext, this.appKey, request);
    }

    public BlkCurZTRequest createBlkCurZTRequest(NamedRequestAlt request) {
        return new BlkCurZTRequest(this.appContext, this.appKey, request);
    }

    /**
     * Takes a PageRequest, which is distinct from the PagedQuery and PagedRequest used by the
     * other paged calls.
     */
    public BatchSubDragonHeadRequest createBatchSubDragonHeadRequest(PageRequest request) {
        return new BatchSubDragonHeadRequest(this.appContext, this.appKey, request);
    }

    /**
     * Builds the push request that sends the block map under sPushLeadBlkInfo.
     */
    public PushLeadBlkInfoRequest createPushLeadBlkInfoRequest(BlockMapWrapper request) {
        return new PushLeadBlkInfoRequest(this.appContext, this.appKey, request);
    }

    public SubNewStockRequest createSubNewStockRequest(SubNewStockReq request) {
        return new SubNewStockRequest(this.appContext, this.appKey, request);
    }

    public ZTTrendStockRequest createZTTrendStockRequest(ZTTrendStockReq request) {
        return new ZTTrendStockRequest(this.appContext, this.appKey, request);
    }

    public BlkLastHisRequest createBlkLastHisRequest(QueryRequest request) {
        return new BlkLastHisRequest(this.appContext, this.appKey, request);
    }

    public FBoardPeriodRequest createFBoardPeriodRequest(FBoardPeriodReq request) {
        return new FBoardPeriodRequest(this.appContext, this.appKey, request);
    }

    /**
     * The int is copied into the request at construction, so later changes to the caller's
     * variable have no effect.
     */
    public PushNewTradeDateRequest createPushNewTradeDateRequest(int pushNewTradeDate) {
        return new PushNewTradeDateRequest(this.appContext, this.appKey, pushNewTradeDate);
    }

    public BlkChangesRequest createBlkChangesRequest(PagedRequest request) {
        return new BlkChangesRequest(this.appContext, this.appKey, request);
    }

    /**
     * Accepts the same MarketTrendReq as createMarketTrendRequest; only the remote function and
     * payload type differ.
     */
    public MarketTrendVecRequest createMarketTrendVecRequest(MarketTrendReq request) {
        return new MarketTrendVecRequest(this.appContext, this.appKey, request);
    }
}
