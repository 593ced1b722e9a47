/*
 * Builds typed request objects that share one application context and one servant name, and
 * decodes their replies into typed results. A RequestFactory captures the application context and
 * servant name once. Each create method wraps the caller's payload in a matching nested TafRequest
 * subclass, which also receives a fixed literal that names its operation. When sending,
 * fillRequest writes the payload into a WupPacket under the key stReq. When receiving,
 * decodeResponse forwards to parseResponse, which reads an int under an empty-string key and, for
 * all operations but heartBeat and cancelPush, an object under stRsp, then packs both into the
 * paired Response class with final fields.
 */
package com.velrodor.taf.protocol2;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * Holds the shared context and servant name and has one create method per request class. Each
 * create method returns a new object on every call and keeps no reference to it. The two fields
 * are final, so every request a given factory makes carries the same context and servant name.
 */
public final class RequestFactory {

    /**
     * Set from the application-wide context rather than the constructor argument itself, so
     * requests built here do not hold on to a shorter-lived context such as an Activity that was
     * passed in.
     */
    private final Context appContext;

    /**
     * Both values are fixed for the factory's life. A null context throws NullPointerException at
     * the getApplicationContext call, while a null servantName is stored as it is and handed to
     * every request.
     */
    public RequestFactory(Context context, String servantName) {
        appContext = context.getApplicationContext();
        mServantName = servantName;
    }

    /**
     * Although it is declared after the constructor, this final field is still assigned exactly
     * once in the constructor; Java's definite-assignment rules do not depend on where the
     * declaration sits.
     */
    private final String mServantName;

    /**
     * Builds a new L2SyntRequest. Its constructor passes the literal L2Synt, the only operation
     * literal here that starts with a capital letter. The payload is held by reference.
     */
    public L2SyntRequest createL2SyntRequest(RequestContext request){
        return new L2SyntRequest(appContext,  mServantName, request);
    }
    /**
     * Produces an AllOrderPrespRequest. Its constructor passes the literal allOrderPersp, so
     * search for that spelling when tracing this operation.
     */
    public AllOrderPrespRequest createAllOrderPrespRequest(StockLabelRequest request){
        return new AllOrderPrespRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a RangeInfo for the bkLed literal; the reply decodes to a BkLedResponse.
     */
    public BkLedRequest createBkLedRequest(RangeInfo request){
        return new BkLedRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a QueryParams for block2Stock; the reply body is a ReportItemMap.
     */
    public Block2StockRequest createBlock2StockRequest(QueryParams request){
        return new Block2StockRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a QueryRequest for brokerQueue; the reply body is a FeatureWrapper.
     */
    public BrokerQueueRequest createBrokerQueueRequest(QueryRequest request){
        return new BrokerQueueRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an IdHolder for cancelPush; the decoded reply holds a result code and no body.
     */
    public CancelPushRequest createCancelPushRequest(IdHolder request){
        return new CancelPushRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a TextRequest for checkUserPermission; the reply body is an IdHolder2.
     */
    public CheckUserPermissionRequest createCheckUserPermissionRequest(TextRequest request){
        return new CheckUserPermissionRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a SubscribeRequest for dxjl; the reply body is a StockQuoteList.
     */
    public DxjlRequest createDxjlRequest(SubscribeRequest request){
        return new DxjlRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a TokenRequest for finBatch; the reply body is a PlateList.
     */
    public FinBatchRequest createFinBatchRequest(TokenRequest request){
        return new FinBatchRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a PagedQuery for getCQCX; the reply body is a QuoteListResponse.
     */
    public GetCQCXRequest createGetCQCXRequest(PagedQuery request){
        return new GetCQCXRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a QueryBatchRequest for getCQCXInfo; the reply body is a QuoteListRequest.
     */
    public GetCQCXInfoRequest createGetCQCXInfoRequest(QueryBatchRequest request){
        return new GetCQCXInfoRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a QueryBatchResponse, used here as the outgoing payload, for getCWData; the reply body
     * is a CwDataList.
     */
    public GetCWDataRequest createGetCWDataRequest(QueryBatchResponse request){
        return new GetCWDataRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a QueryWrapper for getCWVer; the reply body is an AccountList.
     */
    public GetCWVerRequest createGetCWVerRequest(QueryWrapper request){
        return new GetCWVerRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a PushMessage for getFile; the reply body is a PacketHeader.
     */
    public GetFileRequest createGetFileRequest(PushMessage request){
        return new GetFileRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a SearchResponse, used as the outgoing payload, for getFileBatch; the reply body is a
     * FileList.
     */
    public GetFileBatchRequest createGetFileBatchRequest(SearchResponse request){
        return new GetFileBatchRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an ItemListRequest for getFinData; the reply body is a SnapshotList.
     */
    public GetFinDataRequest createGetFinDataRequest(ItemListRequest request){
        return new GetFinDataRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a SingleRef for getInterval; the reply body is a FlagRecord.
     */
    public GetIntervalRequest createGetIntervalRequest(SingleRef request){
        return new GetIntervalRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a StockQuery for getLTGChg; the reply body is a NoticeList.
     */
    public GetLTGChgRequest createGetLTGChgRequest(StockQuery request){
        return new GetLTGChgRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a StockInfoRequest for getMarketTradeCale; the reply body is a QuoteItemMap.
     */
    public GetMarketTradeCaleRequest createGetMarketTradeCaleRequest(StockInfoRequest request){
        return new GetMarketTradeCaleRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a NamedStockRequest for getMonitorInfo; the reply body is a TrendItemStats.
     */
    public GetMonitorInfoRequest createGetMonitorInfoRequest(NamedStockRequest request){
        return new GetMonitorInfoRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a PageRequest2 for getNewStockPerform; the reply body is a ChartConfigList.
     */
    public GetNewStockPerformRequest createGetNewStockPerformRequest(PageRequest2 request){
        return new GetNewStockPerformRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a ShortArrayRecord for getPeriod; the reply body is a MapRecord.
     */
    public GetPeriodRequest createGetPeriodRequest(ShortArrayRecord request){
        return new GetPeriodRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a KeyedItems for getQXInfo; the reply body is a QxInfoList.
     */
    public GetQXInfoRequest createGetQXInfoRequest(KeyedItems request){
        return new GetQXInfoRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an ExtraRequest for getTradePeriod; the reply body is a ShortMapHolder.
     */
    public GetTradePeriodRequest createGetTradePeriodRequest(ExtraRequest request){
        return new GetTradePeriodRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an ObjectHolder for heartBeat. Like cancelPush, its reply decodes to a result code
     * only.
     */
    public HeartBeatRequest createHeartBeatRequest(ObjectHolder request){
        return new HeartBeatRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a QueryRequest2 for hisMinBatch; the reply body is a StatisticsMap.
     */
    public HisMinBatchRequest createHisMinBatchRequest(QueryRequest2 request){
        return new HisMinBatchRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a ReqInfo for hisRtMinute; the reply body is a PriceBatch.
     */
    public HisRtMinuteRequest createHisRtMinuteRequest(ReqInfo request){
        return new HisRtMinuteRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a ShortReqInfo for hisTick; the reply body is a ByteItemList.
     */
    public HisTickRequest createHisTickRequest(ShortReqInfo request){
        return new HisTickRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a RefInfo for hkWarrant. This is separate from createWarrantHkRequest, which takes a
     * TokenRequest3 and passes the literal warrantHk.
     */
    public HkWarrantRequest createHkWarrantRequest(RefInfo request){
        return new HkWarrantRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a NamedRef for hotPlateHq; the reply body is a HotPlateList.
     */
    public HotPlateHqRequest createHotPlateHqRequest(NamedRef request){
        return new HotPlateHqRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an ExtendedRequest for kLineData; the reply body is a KLineResult.
     */
    public KLineDataRequest createKLineDataRequest(ExtendedRequest request){
        return new KLineDataRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a PeriodKLineQuery for kLineDataByPeriod. Its reply body is a PeriodKLineData, not the
     * KLineResult that kLineData returns.
     */
    public KLineDataByPeriodRequest createKLineDataByPeriodRequest(PeriodKLineQuery request){
        return new KLineDataByPeriodRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a QuoteRequest for l2Monit; the reply body is a QuoteItemList.
     */
    public L2MonitRequest createL2MonitRequest(QuoteRequest request){
        return new L2MonitRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a NamedContent for l2PankouRadio; the reply body is a PricePairRange.
     */
    public L2PankouRadioRequest createL2PankouRadioRequest(NamedContent request){
        return new L2PankouRadioRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a PagedQuoteRequest for l2Szfy; the reply body is an EntryList.
     */
    public L2SzfyRequest createL2SzfyRequest(PagedQuoteRequest request){
        return new L2SzfyRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an ObjectIntRecord for l2SzfyCom; the reply body is an OrderArrayRecord.
     */
    public L2SzfyComRequest createL2SzfyComRequest(ObjectIntRecord request){
        return new L2SzfyComRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an AccountQuery for mfByTrade; the reply body is a SubscribeRequest2.
     */
    public MfByTradeRequest createMfByTradeRequest(AccountQuery request){
        return new MfByTradeRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an MfRankReq for mfRank; the reply body is a StockSnapshotList.
     */
    public MfRankRequest createMfRankRequest(MfRankReq request){
        return new MfRankRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a PageRequest for mfRankSimp; the reply body is a DiffRequest.
     */
    public MfRankSimpRequest createMfRankSimpRequest(PageRequest request){
        return new MfRankSimpRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a TokenRequest2 for stockMFlowByDay; the reply body is a SymbolList.
     */
    public StockMFlowByDayRequest createStockMFlowByDayRequest(TokenRequest2 request){
        return new StockMFlowByDayRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a QueryResult, used as the outgoing payload, for optStockHq; the reply body is an
     * ItemList.
     */
    public OptStockHqRequest createOptStockHqRequest(QueryResult request){
        return new OptStockHqRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a BatchPush for optStockHqEx; the reply body is a QuoteList2.
     */
    public OptStockHqExRequest createOptStockHqExRequest(BatchPush request){
        return new OptStockHqExRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a SearchRequest for orderClassify; the reply body is an OrderRequestList.
     */
    public OrderClassifyRequest createOrderClassifyRequest(SearchRequest request){
        return new OrderClassifyRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a ContentRecord for orderQueue; the reply body is a RecordList.
     */
    public OrderQueueRequest createOrderQueueRequest(ContentRecord request){
        return new OrderQueueRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an ExtendedContentRecord for orderRec; the reply body is a TradeRecordList.
     */
    public OrderRecRequest createOrderRecRequest(ExtendedContentRecord request){
        return new OrderRecRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a ScoredContentRecord for priceAmount; the reply body is an IndexedRecordList.
     */
    public PriceAmountRequest createPriceAmountRequest(ScoredContentRecord request){
        return new PriceAmountRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a LabelledContentRecord for priceOrder; the reply body is a SnapshotBundle.
     */
    public PriceOrderRequest createPriceOrderRequest(LabelledContentRecord request){
        return new PriceOrderRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a FlaggedRecord for proxyLogin; the reply body is a StockBlock.
     */
    public ProxyLoginRequest createProxyLoginRequest(FlaggedRecord request){
        return new ProxyLoginRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a PayloadHolder for proxyReg; the reply body is a LongValue.
     */
    public ProxyRegRequest createProxyRegRequest(PayloadHolder request){
        return new ProxyRegRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a NamedPayload for proxyStat; the reply body is an IntValue.
     */
    public ProxyStatRequest createProxyStatRequest(NamedPayload request){
        return new ProxyStatRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an IndexedContext for radarChg; the reply body is a ProtoRecordList.
     */
    public RadarChgRequest createRadarChgRequest(IndexedContext request){
        return new RadarChgRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an IndexedOffset for radarQt; the reply body is an ExtRecordList.
     */
    public RadarQtRequest createRadarQtRequest(IndexedOffset request){
        return new RadarQtRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a CountedContext for regCPTMin; the reply body is a ShortDetail.
     */
    public RegCPTMinRequest createRegCPTMinRequest(CountedContext request){
        return new RegCPTMinRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a NamedCounted for regCodes; the reply body is a RegCodesResult.
     */
    public RegCodesRequest createRegCodesRequest(NamedCounted request){
        return new RegCodesRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a RequestOption for regKLine; the reply body is a KLinePushData.
     */
    public RegKLineRequest createRegKLineRequest(RequestOption request){
        return new RegKLineRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a ShortValues for regMarketInit; the reply body is a MarketInitData.
     */
    public RegMarketInitRequest createRegMarketInitRequest(ShortValues request){
        return new RegMarketInitRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an IndexedRecord for regStatus; the reply body is a StatusPacket.
     */
    public RegStatusRequest createRegStatusRequest(IndexedRecord request){
        return new RegStatusRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a FlaggedPayload for rtMinData; the reply body is a QuoteList.
     */
    public RtMinDataRequest createRtMinDataRequest(FlaggedPayload request){
        return new RtMinDataRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an ObjectHolder2 for serverInfo; the reply body is an IntPairRecord.
     */
    public ServerInfoRequest createServerInfoRequest(ObjectHolder2 request){
        return new ServerInfoRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an ItemQuery for setCltInfo; the reply body is a CountHolder.
     */
    public SetCltInfoRequest createSetCltInfoRequest(ItemQuery request){
        return new SetCltInfoRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an ExtendedRecord for stock2Block; the reply body is a BlockMapping.
     */
    public Stock2BlockRequest createStock2BlockRequest(ExtendedRecord request){
        return new Stock2BlockRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an IndustryQuery for stock2Industry; the reply body is an IndustryMapping.
     */
    public Stock2IndustryRequest createStock2IndustryRequest(IndustryQuery request){
        return new Stock2IndustryRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a RangeRecord for stockAHList; the reply body is an AhPairList.
     */
    public StockAHListRequest createStockAHListRequest(RangeRecord request){
        return new StockAHListRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an ObjectStringRecord for stockAH; the reply body is a DoubleObjectRecord.
     */
    public StockAHRequest createStockAHRequest(ObjectStringRecord request){
        return new StockAHRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a SingleObjectRecord for stockBaseBatch; the reply body is a BaseInfoBatch.
     */
    public StockBaseBatchRequest createStockBaseBatchRequest(SingleObjectRecord request){
        return new StockBaseBatchRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a SymbolBatchRequest for stockBaseInfo; the reply body is a StockQuoteList2.
     */
    public StockBaseInfoRequest createStockBaseInfoRequest(SymbolBatchRequest request){
        return new StockBaseInfoRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a SymbolBatchReply, used as the outgoing payload, for stockDDEBatch; the reply body is
     * a DdeBatchData.
     */
    public StockDDEBatchRequest createStockDDEBatchRequest(SymbolBatchReply request){
        return new StockDDEBatchRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a PagedQuery2 for stockDDZ; the reply body is a TickList.
     */
    public StockDDZRequest createStockDDZRequest(PagedQuery2 request){
        return new StockDDZRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a CodeListRequest for stockDict; the reply body is a SecurityInfoList.
     */
    public StockDictRequest createStockDictRequest(CodeListRequest request){
        return new StockDictRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a DataBatch for stockHq; the reply body is a SnapshotList2.
     */
    public StockHqRequest createStockHqRequest(DataBatch request){
        return new StockHqRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps an ItemGroup for stockMFlowBatch; the reply body is a TickList2.
     */
    public StockMFlowBatchRequest createStockMFlowBatchRequest(ItemGroup request){
        return new StockMFlowBatchRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a NamedRecord for stockMFlow; the reply body is a TickHolder.
     */
    public StockMFlowRequest createStockMFlowRequest(NamedRecord request){
        return new StockMFlowRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a LoginRequest for tickData; the reply body is a BatchPayload.
     */
    public TickDataRequest createTickDataRequest(LoginRequest request){
        return new TickDataRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a QueryRequest3 for transData; the reply body is a RecordListHolder.
     */
    public TransDataRequest createTransDataRequest(QueryRequest3 request){
        return new TransDataRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a QuoteRequest2 for type2Stock. Its reply body type, ItemBatch2, is the same one that
     * type2StockSimple decodes.
     */
    public Type2StockRequest createType2StockRequest(QuoteRequest2 request){
        return new Type2StockRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a QueryRequest4 for type2StockSimple; the reply body is an ItemBatch2.
     */
    public Type2StockSimpleRequest createType2StockSimpleRequest(QueryRequest4 request){
        return new Type2StockSimpleRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a PushMessage2 for userLogin; the reply body is a NamedValue.
     */
    public UserLoginRequest createUserLoginRequest(PushMessage2 request){
        return new UserLoginRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a KeyedRequest for volPrice; the reply body is a PriceMap.
     */
    public VolPriceRequest createVolPriceRequest(KeyedRequest request){
        return new VolPriceRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a TokenRequest3 for warrantHk; the reply body is a QuoteWrapper.
     */
    public WarrantHkRequest createWarrantHkRequest(TokenRequest3 request){
        return new WarrantHkRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a PageRequest3 for zhRank; the reply body is a TradeList.
     */
    public ZhRankRequest createZhRankRequest(PageRequest3 request){
        return new ZhRankRequest(appContext,  mServantName, request);
    }
    /**
     * Wraps a PageOptions for stockDDERank; the reply body is a MarketQuoteList. This is the last
     * create method, although its nested classes sit in the middle of the file.
     */
    public StockDDERankRequest createStockDDERankRequest(PageOptions request){
        return new StockDDERankRequest(appContext,  mServantName, request);
    }

    /**
     * Result of the zhRank operation: the int that parseResponse reads first and the TradeList it
     * reads under stRsp. The fields are public and final, so callers read them directly. The
     * TradeList is whatever WupPacket.read returned and is not copied here.
     */
    public static final class ZhRankResponse{
        /**
         * Comes from readInt with an empty-string key and 0 as its second argument. Nothing in
         * this file interprets the value, so any check on it falls to the code that receives the
         * Response.
         */
        public final int resultCode;
        /**
         * The reply body. Other Response classes give this field their own operation's body type,
         * and the heartBeat and cancelPush results have no such field.
         */
        public final TradeList data;

        /**
         * Stores both arguments as given, with no null check, so a null body from read ends up as
         * a null data field.
         */
        public ZhRankResponse(int resultCode,  TradeList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Request for the zhRank operation, carrying a PageRequest3. Every request class below has
     * this same shape: the constructor hands context, servant name and a fixed literal to
     * TafRequest, fillRequest writes the payload, and decodeResponse turns a reply packet into the
     * paired Response type.
     */
    public static final class ZhRankRequest extends TafRequest {
        /**
         * Held by reference, not copied, so any change made to the PageRequest3 after construction
         * is what fillRequest writes when it runs.
         */
        private final PageRequest3 request;

        /**
         * Overrides the TafRequest hook with an Object return type. The runtime type is always
         * ZhRankResponse, so a caller that casts to any other Response class gets a
         * ClassCastException.
         */
        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        /**
         * For a factory built with servant name X, createZhRankRequest(p) ends here: TafRequest
         * receives the application context, X and zhRank, and the request field is set to p.
         */
        public ZhRankRequest(Context context, String servantName, PageRequest3 request) {
            // The literal in this call is the only thing, besides the payload and Response types,
            // that differs between the request classes in this file.
            super(context, servantName, "zhRank");
            this.request = request;
        }

        /**
         * Writes only the payload, under the key stReq. Every request class here uses that same
         * key, so it is not what tells the operations apart.
         */
        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        /**
         * Java evaluates the arguments left to right, so the int is read before the TradeList. A
         * new empty TradeList is built on each call and passed as read's second argument, and
         * whatever read returns becomes data.
         */
        public ZhRankResponse parseResponse(WupPacket _is) {
            return new ZhRankResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new TradeList())
                );
        }
    }
    /**
     * Reply of warrantHk: the result int plus a QuoteWrapper. It is separate from
     * HkWarrantResponse, which holds a WarrantList for the hkWarrant literal.
     */
    public static final class WarrantHkResponse{
        public final int resultCode;
        public final QuoteWrapper data;

        public WarrantHkResponse(int resultCode,  QuoteWrapper data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Carries a TokenRequest3 to the warrantHk literal. decodeResponse yields a WarrantHkResponse
     * typed as Object, so callers must cast to exactly that class.
     */
    public static final class WarrantHkRequest extends TafRequest {
        private final TokenRequest3 request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public WarrantHkRequest(Context context, String servantName, TokenRequest3 request) {
            super(context, servantName, "warrantHk");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        /**
         * Builds a new QuoteWrapper on every call as read's second argument; the int under the
         * empty-string key is read first.
         */
        public WarrantHkResponse parseResponse(WupPacket _is) {
            return new WarrantHkResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new QuoteWrapper())
                );
        }
    }
    /**
     * Reply of volPrice, pairing the result int with the PriceMap read under stRsp.
     */
    public static final class VolPriceResponse{
        public final int resultCode;
        public final PriceMap data;

        public VolPriceResponse(int resultCode,  PriceMap data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a KeyedRequest for volPrice. fillRequest writes that object unchanged under stReq, and
     * the request stores nothing else of its own.
     */
    public static final class VolPriceRequest extends TafRequest {
        private final KeyedRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public VolPriceRequest(Context context, String servantName, KeyedRequest request) {
            super(context, servantName, "volPrice");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public VolPriceResponse parseResponse(WupPacket _is) {
            return new VolPriceResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new PriceMap())
                );
        }
    }
    /**
     * Reply of userLogin: the result int and a NamedValue body.
     */
    public static final class UserLoginResponse{
        public final int resultCode;
        public final NamedValue data;

        public UserLoginResponse(int resultCode,  NamedValue data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Carries a PushMessage2 for userLogin. The payload is kept by reference, so it must not be
     * changed before fillRequest runs unless the change is meant to be sent.
     */
    public static final class UserLoginRequest extends TafRequest {
        private final PushMessage2 request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public UserLoginRequest(Context context, String servantName, PushMessage2 request) {
            super(context, servantName, "userLogin");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public UserLoginResponse parseResponse(WupPacket _is) {
            return new UserLoginResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new NamedValue())
                );
        }
    }
    /**
     * Reply of type2StockSimple. Its body type, ItemBatch2, is the same as in Type2StockResponse,
     * but the two classes are distinct and a cast from one to the other fails.
     */
    public static final class Type2StockSimpleResponse{
        public final int resultCode;
        public final ItemBatch2 data;

        public Type2StockSimpleResponse(int resultCode,  ItemBatch2 data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Carries a QueryRequest4 for type2StockSimple; decodeResponse returns a
     * Type2StockSimpleResponse.
     */
    public static final class Type2StockSimpleRequest extends TafRequest {
        private final QueryRequest4 request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public Type2StockSimpleRequest(Context context, String servantName, QueryRequest4 request) {
            super(context, servantName, "type2StockSimple");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public Type2StockSimpleResponse parseResponse(WupPacket _is) {
            return new Type2StockSimpleResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new ItemBatch2())
                );
        }
    }
    /**
     * Reply of type2Stock, holding the result int and an ItemBatch2, the same body type the simple
     * variant uses.
     */
    public static final class Type2StockResponse{
        public final int resultCode;
        public final ItemBatch2 data;

        public Type2StockResponse(int resultCode,  ItemBatch2 data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Carries a QuoteRequest2 for type2Stock. Only the literal and the payload type separate it
     * from Type2StockSimpleRequest.
     */
    public static final class Type2StockRequest extends TafRequest {
        private final QuoteRequest2 request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public Type2StockRequest(Context context, String servantName, QuoteRequest2 request) {
            super(context, servantName, "type2Stock");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public Type2StockResponse parseResponse(WupPacket _is) {
            return new Type2StockResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new ItemBatch2())
                );
        }
    }
    /**
     * Reply of transData: the result int and a RecordListHolder.
     */
    public static final class TransDataResponse{
        public final int resultCode;
        public final RecordListHolder data;

        public TransDataResponse(int resultCode,  RecordListHolder data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a QueryRequest3 for transData and decodes into a TransDataResponse.
     */
    public static final class TransDataRequest extends TafRequest {
        private final QueryRequest3 request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public TransDataRequest(Context context, String servantName, QueryRequest3 request) {
            super(context, servantName, "transData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public TransDataResponse parseResponse(WupPacket _is) {
            return new TransDataResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new RecordListHolder())
                );
        }
    }
    /**
     * Reply of tickData: the result int and a BatchPayload.
     */
    public static final class TickDataResponse{
        public final int resultCode;
        public final BatchPayload data;

        public TickDataResponse(int resultCode,  BatchPayload data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Sends a LoginRequest payload under stReq for the tickData literal; its reply becomes a
     * TickDataResponse.
     */
    public static final class TickDataRequest extends TafRequest {
        private final LoginRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public TickDataRequest(Context context, String servantName, LoginRequest request) {
            super(context, servantName, "tickData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public TickDataResponse parseResponse(WupPacket _is) {
            return new TickDataResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new BatchPayload())
                );
        }
    }
    /**
     * Reply of stockMFlowByDay: the result int and a SymbolList.
     */
    public static final class StockMFlowByDayResponse{
        public final int resultCode;
        public final SymbolList data;

        public StockMFlowByDayResponse(int resultCode,  SymbolList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a TokenRequest2 for stockMFlowByDay. Its body type differs from those of stockMFlow
     * and stockMFlowBatch, so the three Response classes cannot be used interchangeably.
     */
    public static final class StockMFlowByDayRequest extends TafRequest {
        private final TokenRequest2 request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockMFlowByDayRequest(Context context, String servantName, TokenRequest2 request) {
            super(context, servantName, "stockMFlowByDay");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockMFlowByDayResponse parseResponse(WupPacket _is) {
            return new StockMFlowByDayResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new SymbolList())
                );
        }
    }
    /**
     * Reply of stockMFlowBatch: the result int and a TickList2, which is separate from the
     * TickList returned by stockDDZ.
     */
    public static final class StockMFlowBatchResponse{
        public final int resultCode;
        public final TickList2 data;

        public StockMFlowBatchResponse(int resultCode,  TickList2 data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an ItemGroup for stockMFlowBatch and decodes into a StockMFlowBatchResponse.
     */
    public static final class StockMFlowBatchRequest extends TafRequest {
        private final ItemGroup request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockMFlowBatchRequest(Context context, String servantName, ItemGroup request) {
            super(context, servantName, "stockMFlowBatch");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockMFlowBatchResponse parseResponse(WupPacket _is) {
            return new StockMFlowBatchResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new TickList2())
                );
        }
    }
    /**
     * Reply of stockMFlow: the result int and a TickHolder.
     */
    public static final class StockMFlowResponse{
        public final int resultCode;
        public final TickHolder data;

        public StockMFlowResponse(int resultCode,  TickHolder data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a NamedRecord for stockMFlow; decodeResponse gives back a StockMFlowResponse as
     * Object.
     */
    public static final class StockMFlowRequest extends TafRequest {
        private final NamedRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockMFlowRequest(Context context, String servantName, NamedRecord request) {
            super(context, servantName, "stockMFlow");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockMFlowResponse parseResponse(WupPacket _is) {
            return new StockMFlowResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new TickHolder())
                );
        }
    }
    /**
     * Reply of stockHq: the result int and a SnapshotList2. GetFinData and L2Synt use the separate
     * types SnapshotList and SnapshotList3.
     */
    public static final class StockHqResponse{
        public final int resultCode;
        public final SnapshotList2 data;

        public StockHqResponse(int resultCode,  SnapshotList2 data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Carries a DataBatch for stockHq. Like all its siblings, it writes one value under stReq and
     * nothing else.
     */
    public static final class StockHqRequest extends TafRequest {
        private final DataBatch request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockHqRequest(Context context, String servantName, DataBatch request) {
            super(context, servantName, "stockHq");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockHqResponse parseResponse(WupPacket _is) {
            return new StockHqResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new SnapshotList2())
                );
        }
    }
    /**
     * Reply of stockDict: the result int and a SecurityInfoList.
     */
    public static final class StockDictResponse{
        public final int resultCode;
        public final SecurityInfoList data;

        public StockDictResponse(int resultCode,  SecurityInfoList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a CodeListRequest for stockDict and decodes into a StockDictResponse.
     */
    public static final class StockDictRequest extends TafRequest {
        private final CodeListRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockDictRequest(Context context, String servantName, CodeListRequest request) {
            super(context, servantName, "stockDict");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockDictResponse parseResponse(WupPacket _is) {
            return new StockDictResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new SecurityInfoList())
                );
        }
    }
    /**
     * Reply of stockDDZ: the result int and a TickList.
     */
    public static final class StockDDZResponse{
        public final int resultCode;
        public final TickList data;

        public StockDDZResponse(int resultCode,  TickList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a PagedQuery2 for stockDDZ; PagedQuery without the suffix belongs to getCQCX instead.
     */
    public static final class StockDDZRequest extends TafRequest {
        private final PagedQuery2 request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockDDZRequest(Context context, String servantName, PagedQuery2 request) {
            super(context, servantName, "stockDDZ");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockDDZResponse parseResponse(WupPacket _is) {
            return new StockDDZResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new TickList())
                );
        }
    }
    /**
     * Reply of stockDDERank: the result int and a MarketQuoteList.
     */
    public static final class StockDDERankResponse{
        public final int resultCode;
        public final MarketQuoteList data;

        public StockDDERankResponse(int resultCode,  MarketQuoteList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a PageOptions for stockDDERank and decodes into a StockDDERankResponse.
     */
    public static final class StockDDERankRequest extends TafRequest {
        private final PageOptions request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockDDERankRequest(Context context, String servantName, PageOptions request) {
            super(context, servantName, "stockDDERank");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockDDERankResponse parseResponse(WupPacket _is) {
            return new StockDDERankResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new MarketQuoteList())
                );
        }
    }
    /**
     * Reply of stockDDEBatch: the result int and a DdeBatchData.
     */
    public static final class StockDDEBatchResponse{
        public final int resultCode;
        public final DdeBatchData data;

        public StockDDEBatchResponse(int resultCode,  DdeBatchData data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Sends a SymbolBatchReply as the payload of stockDDEBatch; the type name is used as it stands
     * for an outgoing value.
     */
    public static final class StockDDEBatchRequest extends TafRequest {
        private final SymbolBatchReply request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockDDEBatchRequest(Context context, String servantName, SymbolBatchReply request) {
            super(context, servantName, "stockDDEBatch");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockDDEBatchResponse parseResponse(WupPacket _is) {
            return new StockDDEBatchResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new DdeBatchData())
                );
        }
    }
    /**
     * Reply of stockBaseInfo: the result int and a StockQuoteList2, which is separate from the
     * StockQuoteList that dxjl returns.
     */
    public static final class StockBaseInfoResponse{
        public final int resultCode;
        public final StockQuoteList2 data;

        public StockBaseInfoResponse(int resultCode,  StockQuoteList2 data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a SymbolBatchRequest for stockBaseInfo and decodes into a StockBaseInfoResponse.
     */
    public static final class StockBaseInfoRequest extends TafRequest {
        private final SymbolBatchRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockBaseInfoRequest(Context context, String servantName, SymbolBatchRequest request) {
            super(context, servantName, "stockBaseInfo");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockBaseInfoResponse parseResponse(WupPacket _is) {
            return new StockBaseInfoResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new StockQuoteList2())
                );
        }
    }
    /**
     * Reply of stockBaseBatch: the result int and a BaseInfoBatch.
     */
    public static final class StockBaseBatchResponse{
        public final int resultCode;
        public final BaseInfoBatch data;

        public StockBaseBatchResponse(int resultCode,  BaseInfoBatch data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a SingleObjectRecord for stockBaseBatch. Its reply type is unrelated to that of
     * stockBaseInfo despite the similar literal.
     */
    public static final class StockBaseBatchRequest extends TafRequest {
        private final SingleObjectRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockBaseBatchRequest(Context context, String servantName, SingleObjectRecord request) {
            super(context, servantName, "stockBaseBatch");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockBaseBatchResponse parseResponse(WupPacket _is) {
            return new StockBaseBatchResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new BaseInfoBatch())
                );
        }
    }
    /**
     * Reply of stockAHList: the result int and an AhPairList.
     */
    public static final class StockAHListResponse{
        public final int resultCode;
        public final AhPairList data;

        public StockAHListResponse(int resultCode,  AhPairList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a RangeRecord for stockAHList and decodes into a StockAHListResponse.
     */
    public static final class StockAHListRequest extends TafRequest {
        private final RangeRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockAHListRequest(Context context, String servantName, RangeRecord request) {
            super(context, servantName, "stockAHList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockAHListResponse parseResponse(WupPacket _is) {
            return new StockAHListResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new AhPairList())
                );
        }
    }
    /**
     * Reply of stockAH: the result int and a DoubleObjectRecord.
     */
    public static final class StockAHResponse{
        public final int resultCode;
        public final DoubleObjectRecord data;

        public StockAHResponse(int resultCode,  DoubleObjectRecord data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an ObjectStringRecord for stockAH. The single-item and list variants have different
     * payload and body types.
     */
    public static final class StockAHRequest extends TafRequest {
        private final ObjectStringRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public StockAHRequest(Context context, String servantName, ObjectStringRecord request) {
            super(context, servantName, "stockAH");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public StockAHResponse parseResponse(WupPacket _is) {
            return new StockAHResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new DoubleObjectRecord())
                );
        }
    }
    /**
     * Reply of stock2Industry: the result int and an IndustryMapping.
     */
    public static final class Stock2IndustryResponse{
        public final int resultCode;
        public final IndustryMapping data;

        public Stock2IndustryResponse(int resultCode,  IndustryMapping data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an IndustryQuery for stock2Industry and decodes into a Stock2IndustryResponse.
     */
    public static final class Stock2IndustryRequest extends TafRequest {
        private final IndustryQuery request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public Stock2IndustryRequest(Context context, String servantName, IndustryQuery request) {
            super(context, servantName, "stock2Industry");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public Stock2IndustryResponse parseResponse(WupPacket _is) {
            return new Stock2IndustryResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new IndustryMapping())
                );
        }
    }
    /**
     * Reply of stock2Block: the result int and a BlockMapping.
     */
    public static final class Stock2BlockResponse{
        public final int resultCode;
        public final BlockMapping data;

        public Stock2BlockResponse(int resultCode,  BlockMapping data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an ExtendedRecord for stock2Block. block2Stock has its own QueryParams payload and
     * ReportItemMap body.
     */
    public static final class Stock2BlockRequest extends TafRequest {
        private final ExtendedRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public Stock2BlockRequest(Context context, String servantName, ExtendedRecord request) {
            super(context, servantName, "stock2Block");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public Stock2BlockResponse parseResponse(WupPacket _is) {
            return new Stock2BlockResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new BlockMapping())
                );
        }
    }
    /**
     * Reply of setCltInfo: the result int and a CountHolder.
     */
    public static final class SetCltInfoResponse{
        public final int resultCode;
        public final CountHolder data;

        public SetCltInfoResponse(int resultCode,  CountHolder data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an ItemQuery for setCltInfo and decodes into a SetCltInfoResponse.
     */
    public static final class SetCltInfoRequest extends TafRequest {
        private final ItemQuery request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public SetCltInfoRequest(Context context, String servantName, ItemQuery request) {
            super(context, servantName, "setCltInfo");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public SetCltInfoResponse parseResponse(WupPacket _is) {
            return new SetCltInfoResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new CountHolder())
                );
        }
    }
    /**
     * Reply of serverInfo: the result int and an IntPairRecord.
     */
    public static final class ServerInfoResponse{
        public final int resultCode;
        public final IntPairRecord data;

        public ServerInfoResponse(int resultCode,  IntPairRecord data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an ObjectHolder2 for serverInfo; ObjectHolder without the suffix is the heartBeat
     * payload.
     */
    public static final class ServerInfoRequest extends TafRequest {
        private final ObjectHolder2 request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public ServerInfoRequest(Context context, String servantName, ObjectHolder2 request) {
            super(context, servantName, "serverInfo");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public ServerInfoResponse parseResponse(WupPacket _is) {
            return new ServerInfoResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new IntPairRecord())
                );
        }
    }
    /**
     * Reply of rtMinData: the result int and a QuoteList.
     */
    public static final class RtMinDataResponse{
        public final int resultCode;
        public final QuoteList data;

        public RtMinDataResponse(int resultCode,  QuoteList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a FlaggedPayload for rtMinData and decodes into an RtMinDataResponse.
     */
    public static final class RtMinDataRequest extends TafRequest {
        private final FlaggedPayload request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public RtMinDataRequest(Context context, String servantName, FlaggedPayload request) {
            super(context, servantName, "rtMinData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public RtMinDataResponse parseResponse(WupPacket _is) {
            return new RtMinDataResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new QuoteList())
                );
        }
    }
    /**
     * Reply of regStatus: the result int and a StatusPacket.
     */
    public static final class RegStatusResponse{
        public final int resultCode;
        public final StatusPacket data;

        public RegStatusResponse(int resultCode,  StatusPacket data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an IndexedRecord for regStatus and decodes into a RegStatusResponse.
     */
    public static final class RegStatusRequest extends TafRequest {
        private final IndexedRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public RegStatusRequest(Context context, String servantName, IndexedRecord request) {
            super(context, servantName, "regStatus");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public RegStatusResponse parseResponse(WupPacket _is) {
            return new RegStatusResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new StatusPacket())
                );
        }
    }
    /**
     * Reply of regMarketInit: the result int and a MarketInitData.
     */
    public static final class RegMarketInitResponse{
        public final int resultCode;
        public final MarketInitData data;

        public RegMarketInitResponse(int resultCode,  MarketInitData data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a ShortValues for regMarketInit and decodes into a RegMarketInitResponse.
     */
    public static final class RegMarketInitRequest extends TafRequest {
        private final ShortValues request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public RegMarketInitRequest(Context context, String servantName, ShortValues request) {
            super(context, servantName, "regMarketInit");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public RegMarketInitResponse parseResponse(WupPacket _is) {
            return new RegMarketInitResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new MarketInitData())
                );
        }
    }
    /**
     * Reply of regKLine: the result int and a KLinePushData, which is separate from the
     * KLineResult of kLineData.
     */
    public static final class RegKLineResponse{
        public final int resultCode;
        public final KLinePushData data;

        public RegKLineResponse(int resultCode,  KLinePushData data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a RequestOption for regKLine and decodes into a RegKLineResponse.
     */
    public static final class RegKLineRequest extends TafRequest {
        private final RequestOption request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public RegKLineRequest(Context context, String servantName, RequestOption request) {
            super(context, servantName, "regKLine");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public RegKLineResponse parseResponse(WupPacket _is) {
            return new RegKLineResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new KLinePushData())
                );
        }
    }
    /**
     * Reply of regCodes: the result int and a RegCodesResult.
     */
    public static final class RegCodesResponse{
        public final int resultCode;
        public final RegCodesResult data;

        public RegCodesResponse(int resultCode,  RegCodesResult data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a NamedCounted for regCodes and decodes into a RegCodesResponse.
     */
    public static final class RegCodesRequest extends TafRequest {
        private final NamedCounted request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public RegCodesRequest(Context context, String servantName, NamedCounted request) {
            super(context, servantName, "regCodes");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public RegCodesResponse parseResponse(WupPacket _is) {
            return new RegCodesResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new RegCodesResult())
                );
        }
    }
    /**
     * Reply of regCPTMin: the result int and a ShortDetail.
     */
    public static final class RegCPTMinResponse{
        public final int resultCode;
        public final ShortDetail data;

        public RegCPTMinResponse(int resultCode,  ShortDetail data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a CountedContext for regCPTMin and decodes into a RegCPTMinResponse.
     */
    public static final class RegCPTMinRequest extends TafRequest {
        private final CountedContext request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public RegCPTMinRequest(Context context, String servantName, CountedContext request) {
            super(context, servantName, "regCPTMin");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public RegCPTMinResponse parseResponse(WupPacket _is) {
            return new RegCPTMinResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new ShortDetail())
                );
        }
    }
    /**
     * Reply of radarQt: the result int and an ExtRecordList.
     */
    public static final class RadarQtResponse{
        public final int resultCode;
        public final ExtRecordList data;

        public RadarQtResponse(int resultCode,  ExtRecordList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an IndexedOffset for radarQt and decodes into a RadarQtResponse.
     */
    public static final class RadarQtRequest extends TafRequest {
        private final IndexedOffset request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public RadarQtRequest(Context context, String servantName, IndexedOffset request) {
            super(context, servantName, "radarQt");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public RadarQtResponse parseResponse(WupPacket _is) {
            return new RadarQtResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new ExtRecordList())
                );
        }
    }
    /**
     * Reply of radarChg: the result int and a ProtoRecordList.
     */
    public static final class RadarChgResponse{
        public final int resultCode;
        public final ProtoRecordList data;

        public RadarChgResponse(int resultCode,  ProtoRecordList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an IndexedContext for radarChg. The two radar operations share no payload or body
     * type.
     */
    public static final class RadarChgRequest extends TafRequest {
        private final IndexedContext request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public RadarChgRequest(Context context, String servantName, IndexedContext request) {
            super(context, servantName, "radarChg");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public RadarChgResponse parseResponse(WupPacket _is) {
            return new RadarChgResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new ProtoRecordList())
                );
        }
    }
    /**
     * Reply of proxyStat: the result int and an IntValue.
     */
    public static final class ProxyStatResponse{
        public final int resultCode;
        public final IntValue data;

        public ProxyStatResponse(int resultCode,  IntValue data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a NamedPayload for proxyStat and decodes into a ProxyStatResponse.
     */
    public static final class ProxyStatRequest extends TafRequest {
        private final NamedPayload request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public ProxyStatRequest(Context context, String servantName, NamedPayload request) {
            super(context, servantName, "proxyStat");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public ProxyStatResponse parseResponse(WupPacket _is) {
            return new ProxyStatResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new IntValue())
                );
        }
    }
    /**
     * Reply of proxyReg: the result int and a LongValue.
     */
    public static final class ProxyRegResponse{
        public final int resultCode;
        public final LongValue data;

        public ProxyRegResponse(int resultCode,  LongValue data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a PayloadHolder for proxyReg and decodes into a ProxyRegResponse.
     */
    public static final class ProxyRegRequest extends TafRequest {
        private final PayloadHolder request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public ProxyRegRequest(Context context, String servantName, PayloadHolder request) {
            super(context, servantName, "proxyReg");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public ProxyRegResponse parseResponse(WupPacket _is) {
            return new ProxyRegResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new LongValue())
                );
        }
    }
    /**
     * Reply of proxyLogin: the result int and a StockBlock.
     */
    public static final class ProxyLoginResponse{
        public final int resultCode;
        public final StockBlock data;

        public ProxyLoginResponse(int resultCode,  StockBlock data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a FlaggedRecord for proxyLogin; FlaggedPayload, a separate type, goes to rtMinData.
     */
    public static final class ProxyLoginRequest extends TafRequest {
        private final FlaggedRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public ProxyLoginRequest(Context context, String servantName, FlaggedRecord request) {
            super(context, servantName, "proxyLogin");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public ProxyLoginResponse parseResponse(WupPacket _is) {
            return new ProxyLoginResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new StockBlock())
                );
        }
    }
    /**
     * Reply of priceOrder: the result int and a SnapshotBundle.
     */
    public static final class PriceOrderResponse{
        public final int resultCode;
        public final SnapshotBundle data;

        public PriceOrderResponse(int resultCode,  SnapshotBundle data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a LabelledContentRecord for priceOrder and decodes into a PriceOrderResponse.
     */
    public static final class PriceOrderRequest extends TafRequest {
        private final LabelledContentRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public PriceOrderRequest(Context context, String servantName, LabelledContentRecord request) {
            super(context, servantName, "priceOrder");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public PriceOrderResponse parseResponse(WupPacket _is) {
            return new PriceOrderResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new SnapshotBundle())
                );
        }
    }
    /**
     * Reply of priceAmount: the result int and an IndexedRecordList.
     */
    public static final class PriceAmountResponse{
        public final int resultCode;
        public final IndexedRecordList data;

        public PriceAmountResponse(int resultCode,  IndexedRecordList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a ScoredContentRecord for priceAmount and decodes into a PriceAmountResponse.
     */
    public static final class PriceAmountRequest extends TafRequest {
        private final ScoredContentRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public PriceAmountRequest(Context context, String servantName, ScoredContentRecord request) {
            super(context, servantName, "priceAmount");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public PriceAmountResponse parseResponse(WupPacket _is) {
            return new PriceAmountResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new IndexedRecordList())
                );
        }
    }
    /**
     * Reply of orderRec: the result int and a TradeRecordList.
     */
    public static final class OrderRecResponse{
        public final int resultCode;
        public final TradeRecordList data;

        public OrderRecResponse(int resultCode,  TradeRecordList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an ExtendedContentRecord for orderRec. Its plain ContentRecord sibling belongs to
     * orderQueue.
     */
    public static final class OrderRecRequest extends TafRequest {
        private final ExtendedContentRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public OrderRecRequest(Context context, String servantName, ExtendedContentRecord request) {
            super(context, servantName, "orderRec");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public OrderRecResponse parseResponse(WupPacket _is) {
            return new OrderRecResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new TradeRecordList())
                );
        }
    }
    /**
     * Reply of orderQueue: the result int and a RecordList.
     */
    public static final class OrderQueueResponse{
        public final int resultCode;
        public final RecordList data;

        public OrderQueueResponse(int resultCode,  RecordList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a ContentRecord for orderQueue and decodes into an OrderQueueResponse.
     */
    public static final class OrderQueueRequest extends TafRequest {
        private final ContentRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public OrderQueueRequest(Context context, String servantName, ContentRecord request) {
            super(context, servantName, "orderQueue");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public OrderQueueResponse parseResponse(WupPacket _is) {
            return new OrderQueueResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new RecordList())
                );
        }
    }
    /**
     * Reply of orderClassify: the result int and an OrderRequestList.
     */
    public static final class OrderClassifyResponse{
        public final int resultCode;
        public final OrderRequestList data;

        public OrderClassifyResponse(int resultCode,  OrderRequestList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a SearchRequest for orderClassify and decodes into an OrderClassifyResponse.
     */
    public static final class OrderClassifyRequest extends TafRequest {
        private final SearchRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public OrderClassifyRequest(Context context, String servantName, SearchRequest request) {
            super(context, servantName, "orderClassify");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public OrderClassifyResponse parseResponse(WupPacket _is) {
            return new OrderClassifyResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new OrderRequestList())
                );
        }
    }
    /**
     * Reply of optStockHqEx: the result int and a QuoteList2.
     */
    public static final class OptStockHqExResponse{
        public final int resultCode;
        public final QuoteList2 data;

        public OptStockHqExResponse(int resultCode,  QuoteList2 data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a BatchPush for optStockHqEx. Its reply type differs from the ItemList of optStockHq.
     */
    public static final class OptStockHqExRequest extends TafRequest {
        private final BatchPush request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public OptStockHqExRequest(Context context, String servantName, BatchPush request) {
            super(context, servantName, "optStockHqEx");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public OptStockHqExResponse parseResponse(WupPacket _is) {
            return new OptStockHqExResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new QuoteList2())
                );
        }
    }
    /**
     * Reply of optStockHq: the result int and an ItemList.
     */
    public static final class OptStockHqResponse{
        public final int resultCode;
        public final ItemList data;

        public OptStockHqResponse(int resultCode,  ItemList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Sends a QueryResult as the payload of optStockHq and decodes into an OptStockHqResponse.
     */
    public static final class OptStockHqRequest extends TafRequest {
        private final QueryResult request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public OptStockHqRequest(Context context, String servantName, QueryResult request) {
            super(context, servantName, "optStockHq");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public OptStockHqResponse parseResponse(WupPacket _is) {
            return new OptStockHqResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new ItemList())
                );
        }
    }
    /**
     * Reply of mfRankSimp: the result int and a DiffRequest, a type used here as an incoming body.
     */
    public static final class MfRankSimpResponse{
        public final int resultCode;
        public final DiffRequest data;

        public MfRankSimpResponse(int resultCode,  DiffRequest data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a PageRequest for mfRankSimp and decodes into an MfRankSimpResponse.
     */
    public static final class MfRankSimpRequest extends TafRequest {
        private final PageRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public MfRankSimpRequest(Context context, String servantName, PageRequest request) {
            super(context, servantName, "mfRankSimp");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public MfRankSimpResponse parseResponse(WupPacket _is) {
            return new MfRankSimpResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new DiffRequest())
                );
        }
    }
    /**
     * Reply of mfRank: the result int and a StockSnapshotList.
     */
    public static final class MfRankResponse{
        public final int resultCode;
        public final StockSnapshotList data;

        public MfRankResponse(int resultCode,  StockSnapshotList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an MfRankReq for mfRank; the simplified variant above takes a PageRequest instead.
     */
    public static final class MfRankRequest extends TafRequest {
        private final MfRankReq request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public MfRankRequest(Context context, String servantName, MfRankReq request) {
            super(context, servantName, "mfRank");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public MfRankResponse parseResponse(WupPacket _is) {
            return new MfRankResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new StockSnapshotList())
                );
        }
    }
    /**
     * Reply of mfByTrade: the result int and a SubscribeRequest2 body.
     */
    public static final class MfByTradeResponse{
        public final int resultCode;
        public final SubscribeRequest2 data;

        public MfByTradeResponse(int resultCode,  SubscribeRequest2 data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an AccountQuery for mfByTrade and decodes into an MfByTradeResponse.
     */
    public static final class MfByTradeRequest extends TafRequest {
        private final AccountQuery request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public MfByTradeRequest(Context context, String servantName, AccountQuery request) {
            super(context, servantName, "mfByTrade");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public MfByTradeResponse parseResponse(WupPacket _is) {
            return new MfByTradeResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new SubscribeRequest2())
                );
        }
    }
    /**
     * Reply of l2SzfyCom: the result int and an OrderArrayRecord.
     */
    public static final class L2SzfyComResponse{
        public final int resultCode;
        public final OrderArrayRecord data;

        public L2SzfyComResponse(int resultCode,  OrderArrayRecord data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an ObjectIntRecord for l2SzfyCom and decodes into an L2SzfyComResponse.
     */
    public static final class L2SzfyComRequest extends TafRequest {
        private final ObjectIntRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public L2SzfyComRequest(Context context, String servantName, ObjectIntRecord request) {
            super(context, servantName, "l2SzfyCom");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public L2SzfyComResponse parseResponse(WupPacket _is) {
            return new L2SzfyComResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new OrderArrayRecord())
                );
        }
    }
    /**
     * Reply of l2Szfy: the result int and an EntryList.
     */
    public static final class L2SzfyResponse{
        public final int resultCode;
        public final EntryList data;

        public L2SzfyResponse(int resultCode,  EntryList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a PagedQuoteRequest for l2Szfy. Its body type is unrelated to that of l2SzfyCom.
     */
    public static final class L2SzfyRequest extends TafRequest {
        private final PagedQuoteRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public L2SzfyRequest(Context context, String servantName, PagedQuoteRequest request) {
            super(context, servantName, "l2Szfy");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public L2SzfyResponse parseResponse(WupPacket _is) {
            return new L2SzfyResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new EntryList())
                );
        }
    }
    /**
     * Reply of l2PankouRadio: the result int and a PricePairRange.
     */
    public static final class L2PankouRadioResponse{
        public final int resultCode;
        public final PricePairRange data;

        public L2PankouRadioResponse(int resultCode,  PricePairRange data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a NamedContent for l2PankouRadio and decodes into an L2PankouRadioResponse.
     */
    public static final class L2PankouRadioRequest extends TafRequest {
        private final NamedContent request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public L2PankouRadioRequest(Context context, String servantName, NamedContent request) {
            super(context, servantName, "l2PankouRadio");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public L2PankouRadioResponse parseResponse(WupPacket _is) {
            return new L2PankouRadioResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new PricePairRange())
                );
        }
    }
    /**
     * Reply of l2Monit: the result int and a QuoteItemList.
     */
    public static final class L2MonitResponse{
        public final int resultCode;
        public final QuoteItemList data;

        public L2MonitResponse(int resultCode,  QuoteItemList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a QuoteRequest for l2Monit; QuoteRequest2 is the separate type used by type2Stock.
     */
    public static final class L2MonitRequest extends TafRequest {
        private final QuoteRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public L2MonitRequest(Context context, String servantName, QuoteRequest request) {
            super(context, servantName, "l2Monit");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public L2MonitResponse parseResponse(WupPacket _is) {
            return new L2MonitResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new QuoteItemList())
                );
        }
    }
    /**
     * Reply of kLineDataByPeriod: the result int and a PeriodKLineData.
     */
    public static final class KLineDataByPeriodResponse{
        public final int resultCode;
        public final PeriodKLineData data;

        public KLineDataByPeriodResponse(int resultCode,  PeriodKLineData data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a PeriodKLineQuery for kLineDataByPeriod and decodes into a KLineDataByPeriodResponse.
     */
    public static final class KLineDataByPeriodRequest extends TafRequest {
        private final PeriodKLineQuery request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public KLineDataByPeriodRequest(Context context, String servantName, PeriodKLineQuery request) {
            super(context, servantName, "kLineDataByPeriod");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public KLineDataByPeriodResponse parseResponse(WupPacket _is) {
            return new KLineDataByPeriodResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new PeriodKLineData())
                );
        }
    }
    /**
     * Reply of kLineData: the result int and a KLineResult.
     */
    public static final class KLineDataResponse{
        public final int resultCode;
        public final KLineResult data;

        public KLineDataResponse(int resultCode,  KLineResult data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an ExtendedRequest for kLineData and decodes into a KLineDataResponse.
     */
    public static final class KLineDataRequest extends TafRequest {
        private final ExtendedRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public KLineDataRequest(Context context, String servantName, ExtendedRequest request) {
            super(context, servantName, "kLineData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public KLineDataResponse parseResponse(WupPacket _is) {
            return new KLineDataResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new KLineResult())
                );
        }
    }
    /**
     * Reply of hotPlateHq: the result int and a HotPlateList.
     */
    public static final class HotPlateHqResponse{
        public final int resultCode;
        public final HotPlateList data;

        public HotPlateHqResponse(int resultCode,  HotPlateList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a NamedRef for hotPlateHq and decodes into a HotPlateHqResponse.
     */
    public static final class HotPlateHqRequest extends TafRequest {
        private final NamedRef request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public HotPlateHqRequest(Context context, String servantName, NamedRef request) {
            super(context, servantName, "hotPlateHq");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public HotPlateHqResponse parseResponse(WupPacket _is) {
            return new HotPlateHqResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new HotPlateList())
                );
        }
    }
    /**
     * Reply of hkWarrant: the result int and a WarrantList.
     */
    public static final class HkWarrantResponse{
        public final int resultCode;
        public final WarrantList data;

        public HkWarrantResponse(int resultCode,  WarrantList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a RefInfo for hkWarrant; warrantHk is a separate class with its own payload and body.
     */
    public static final class HkWarrantRequest extends TafRequest {
        private final RefInfo request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public HkWarrantRequest(Context context, String servantName, RefInfo request) {
            super(context, servantName, "hkWarrant");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public HkWarrantResponse parseResponse(WupPacket _is) {
            return new HkWarrantResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new WarrantList())
                );
        }
    }
    /**
     * Reply of hisTick: the result int and a ByteItemList.
     */
    public static final class HisTickResponse{
        public final int resultCode;
        public final ByteItemList data;

        public HisTickResponse(int resultCode,  ByteItemList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a ShortReqInfo for hisTick and decodes into a HisTickResponse.
     */
    public static final class HisTickRequest extends TafRequest {
        private final ShortReqInfo request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public HisTickRequest(Context context, String servantName, ShortReqInfo request) {
            super(context, servantName, "hisTick");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public HisTickResponse parseResponse(WupPacket _is) {
            return new HisTickResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new ByteItemList())
                );
        }
    }
    /**
     * Reply of hisRtMinute: the result int and a PriceBatch.
     */
    public static final class HisRtMinuteResponse{
        public final int resultCode;
        public final PriceBatch data;

        public HisRtMinuteResponse(int resultCode,  PriceBatch data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a ReqInfo for hisRtMinute; hisTick takes a ShortReqInfo instead.
     */
    public static final class HisRtMinuteRequest extends TafRequest {
        private final ReqInfo request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public HisRtMinuteRequest(Context context, String servantName, ReqInfo request) {
            super(context, servantName, "hisRtMinute");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public HisRtMinuteResponse parseResponse(WupPacket _is) {
            return new HisRtMinuteResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new PriceBatch())
                );
        }
    }
    /**
     * Reply of hisMinBatch: the result int and a StatisticsMap.
     */
    public static final class HisMinBatchResponse{
        public final int resultCode;
        public final StatisticsMap data;

        public HisMinBatchResponse(int resultCode,  StatisticsMap data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a QueryRequest2 for hisMinBatch and decodes into a HisMinBatchResponse.
     */
    public static final class HisMinBatchRequest extends TafRequest {
        private final QueryRequest2 request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public HisMinBatchRequest(Context context, String servantName, QueryRequest2 request) {
            super(context, servantName, "hisMinBatch");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public HisMinBatchResponse parseResponse(WupPacket _is) {
            return new HisMinBatchResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new StatisticsMap())
                );
        }
    }
    /**
     * Reply of heartBeat, holding only the result int. It has no data field because parseResponse
     * reads nothing under stRsp.
     */
    public static final class HeartBeatResponse{
        public final int resultCode;

        public HeartBeatResponse(int resultCode){
            this.resultCode = resultCode;
        }
    }

    /**
     * Wraps an ObjectHolder for heartBeat. It still writes its payload under stReq like every
     * other request.
     */
    public static final class HeartBeatRequest extends TafRequest {
        private final ObjectHolder request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public HeartBeatRequest(Context context, String servantName, ObjectHolder request) {
            super(context, servantName, "heartBeat");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        /**
         * Reads only the int under the empty-string key. Anything else in the packet is left
         * unread by this method.
         */
        public HeartBeatResponse parseResponse(WupPacket _is) {
            return new HeartBeatResponse(
                _is.readInt("", 0)
                );
        }
    }
    /**
     * Reply of getTradePeriod: the result int and a ShortMapHolder.
     */
    public static final class GetTradePeriodResponse{
        public final int resultCode;
        public final ShortMapHolder data;

        public GetTradePeriodResponse(int resultCode,  ShortMapHolder data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an ExtraRequest for getTradePeriod and decodes into a GetTradePeriodResponse.
     */
    public static final class GetTradePeriodRequest extends TafRequest {
        private final ExtraRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetTradePeriodRequest(Context context, String servantName, ExtraRequest request) {
            super(context, servantName, "getTradePeriod");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetTradePeriodResponse parseResponse(WupPacket _is) {
            return new GetTradePeriodResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new ShortMapHolder())
                );
        }
    }
    /**
     * Reply of getQXInfo: the result int and a QxInfoList.
     */
    public static final class GetQXInfoResponse{
        public final int resultCode;
        public final QxInfoList data;

        public GetQXInfoResponse(int resultCode,  QxInfoList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a KeyedItems for getQXInfo and decodes into a GetQXInfoResponse.
     */
    public static final class GetQXInfoRequest extends TafRequest {
        private final KeyedItems request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetQXInfoRequest(Context context, String servantName, KeyedItems request) {
            super(context, servantName, "getQXInfo");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetQXInfoResponse parseResponse(WupPacket _is) {
            return new GetQXInfoResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new QxInfoList())
                );
        }
    }
    /**
     * Reply of getPeriod: the result int and a MapRecord.
     */
    public static final class GetPeriodResponse{
        public final int resultCode;
        public final MapRecord data;

        public GetPeriodResponse(int resultCode,  MapRecord data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a ShortArrayRecord for getPeriod; getTradePeriod and getInterval are separate classes
     * with other types.
     */
    public static final class GetPeriodRequest extends TafRequest {
        private final ShortArrayRecord request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetPeriodRequest(Context context, String servantName, ShortArrayRecord request) {
            super(context, servantName, "getPeriod");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetPeriodResponse parseResponse(WupPacket _is) {
            return new GetPeriodResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new MapRecord())
                );
        }
    }
    /**
     * Reply of getNewStockPerform: the result int and a ChartConfigList.
     */
    public static final class GetNewStockPerformResponse{
        public final int resultCode;
        public final ChartConfigList data;

        public GetNewStockPerformResponse(int resultCode,  ChartConfigList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a PageRequest2 for getNewStockPerform and decodes into a GetNewStockPerformResponse.
     */
    public static final class GetNewStockPerformRequest extends TafRequest {
        private final PageRequest2 request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetNewStockPerformRequest(Context context, String servantName, PageRequest2 request) {
            super(context, servantName, "getNewStockPerform");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetNewStockPerformResponse parseResponse(WupPacket _is) {
            return new GetNewStockPerformResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new ChartConfigList())
                );
        }
    }
    /**
     * Reply of getMonitorInfo: the result int and a TrendItemStats.
     */
    public static final class GetMonitorInfoResponse{
        public final int resultCode;
        public final TrendItemStats data;

        public GetMonitorInfoResponse(int resultCode,  TrendItemStats data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a NamedStockRequest for getMonitorInfo and decodes into a GetMonitorInfoResponse.
     */
    public static final class GetMonitorInfoRequest extends TafRequest {
        private final NamedStockRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetMonitorInfoRequest(Context context, String servantName, NamedStockRequest request) {
            super(context, servantName, "getMonitorInfo");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetMonitorInfoResponse parseResponse(WupPacket _is) {
            return new GetMonitorInfoResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new TrendItemStats())
                );
        }
    }
    /**
     * Reply of getMarketTradeCale: the result int and a QuoteItemMap.
     */
    public static final class GetMarketTradeCaleResponse{
        public final int resultCode;
        public final QuoteItemMap data;

        public GetMarketTradeCaleResponse(int resultCode,  QuoteItemMap data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a StockInfoRequest for getMarketTradeCale and decodes into a
     * GetMarketTradeCaleResponse.
     */
    public static final class GetMarketTradeCaleRequest extends TafRequest {
        private final StockInfoRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetMarketTradeCaleRequest(Context context, String servantName, StockInfoRequest request) {
            super(context, servantName, "getMarketTradeCale");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetMarketTradeCaleResponse parseResponse(WupPacket _is) {
            return new GetMarketTradeCaleResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new QuoteItemMap())
                );
        }
    }
    /**
     * Reply of getLTGChg: the result int and a NoticeList.
     */
    public static final class GetLTGChgResponse{
        public final int resultCode;
        public final NoticeList data;

        public GetLTGChgResponse(int resultCode,  NoticeList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a StockQuery for getLTGChg and decodes into a GetLTGChgResponse.
     */
    public static final class GetLTGChgRequest extends TafRequest {
        private final StockQuery request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetLTGChgRequest(Context context, String servantName, StockQuery request) {
            super(context, servantName, "getLTGChg");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetLTGChgResponse parseResponse(WupPacket _is) {
            return new GetLTGChgResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new NoticeList())
                );
        }
    }
    /**
     * Reply of getInterval: the result int and a FlagRecord.
     */
    public static final class GetIntervalResponse{
        public final int resultCode;
        public final FlagRecord data;

        public GetIntervalResponse(int resultCode,  FlagRecord data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a SingleRef for getInterval and decodes into a GetIntervalResponse.
     */
    public static final class GetIntervalRequest extends TafRequest {
        private final SingleRef request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetIntervalRequest(Context context, String servantName, SingleRef request) {
            super(context, servantName, "getInterval");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetIntervalResponse parseResponse(WupPacket _is) {
            return new GetIntervalResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new FlagRecord())
                );
        }
    }
    /**
     * Reply of getFinData: the result int and a SnapshotList.
     */
    public static final class GetFinDataResponse{
        public final int resultCode;
        public final SnapshotList data;

        public GetFinDataResponse(int resultCode,  SnapshotList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps an ItemListRequest for getFinData; finBatch is a separate operation with a PlateList
     * body.
     */
    public static final class GetFinDataRequest extends TafRequest {
        private final ItemListRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetFinDataRequest(Context context, String servantName, ItemListRequest request) {
            super(context, servantName, "getFinData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetFinDataResponse parseResponse(WupPacket _is) {
            return new GetFinDataResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new SnapshotList())
                );
        }
    }
    /**
     * Reply of getFileBatch: the result int and a FileList.
     */
    public static final class GetFileBatchResponse{
        public final int resultCode;
        public final FileList data;

        public GetFileBatchResponse(int resultCode,  FileList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Sends a SearchResponse as the payload of getFileBatch and decodes into a
     * GetFileBatchResponse.
     */
    public static final class GetFileBatchRequest extends TafRequest {
        private final SearchResponse request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetFileBatchRequest(Context context, String servantName, SearchResponse request) {
            super(context, servantName, "getFileBatch");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetFileBatchResponse parseResponse(WupPacket _is) {
            return new GetFileBatchResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new FileList())
                );
        }
    }
    /**
     * Reply of getFile: the result int and a PacketHeader.
     */
    public static final class GetFileResponse{
        public final int resultCode;
        public final PacketHeader data;

        public GetFileResponse(int resultCode,  PacketHeader data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a PushMessage for getFile; PushMessage2 is the separate userLogin payload.
     */
    public static final class GetFileRequest extends TafRequest {
        private final PushMessage request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetFileRequest(Context context, String servantName, PushMessage request) {
            super(context, servantName, "getFile");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetFileResponse parseResponse(WupPacket _is) {
            return new GetFileResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new PacketHeader())
                );
        }
    }
    /**
     * Reply of getCWVer: the result int and an AccountList.
     */
    public static final class GetCWVerResponse{
        public final int resultCode;
        public final AccountList data;

        public GetCWVerResponse(int resultCode,  AccountList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a QueryWrapper for getCWVer and decodes into a GetCWVerResponse.
     */
    public static final class GetCWVerRequest extends TafRequest {
        private final QueryWrapper request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetCWVerRequest(Context context, String servantName, QueryWrapper request) {
            super(context, servantName, "getCWVer");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetCWVerResponse parseResponse(WupPacket _is) {
            return new GetCWVerResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new AccountList())
                );
        }
    }
    /**
     * Reply of getCWData: the result int and a CwDataList.
     */
    public static final class GetCWDataResponse{
        public final int resultCode;
        public final CwDataList data;

        public GetCWDataResponse(int resultCode,  CwDataList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Sends a QueryBatchResponse as the payload of getCWData; the type name is used as it stands
     * for an outgoing value.
     */
    public static final class GetCWDataRequest extends TafRequest {
        private final QueryBatchResponse request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetCWDataRequest(Context context, String servantName, QueryBatchResponse request) {
            super(context, servantName, "getCWData");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetCWDataResponse parseResponse(WupPacket _is) {
            return new GetCWDataResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new CwDataList())
                );
        }
    }
    /**
     * Reply of getCQCXInfo: the result int and a QuoteListRequest body.
     */
    public static final class GetCQCXInfoResponse{
        public final int resultCode;
        public final QuoteListRequest data;

        public GetCQCXInfoResponse(int resultCode,  QuoteListRequest data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a QueryBatchRequest for getCQCXInfo and decodes into a GetCQCXInfoResponse.
     */
    public static final class GetCQCXInfoRequest extends TafRequest {
        private final QueryBatchRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetCQCXInfoRequest(Context context, String servantName, QueryBatchRequest request) {
            super(context, servantName, "getCQCXInfo");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetCQCXInfoResponse parseResponse(WupPacket _is) {
            return new GetCQCXInfoResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new QuoteListRequest())
                );
        }
    }
    /**
     * Reply of getCQCX: the result int and a QuoteListResponse.
     */
    public static final class GetCQCXResponse{
        public final int resultCode;
        public final QuoteListResponse data;

        public GetCQCXResponse(int resultCode,  QuoteListResponse data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a PagedQuery for getCQCX. Its Info variant takes a QueryBatchRequest and returns a
     * QuoteListRequest.
     */
    public static final class GetCQCXRequest extends TafRequest {
        private final PagedQuery request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public GetCQCXRequest(Context context, String servantName, PagedQuery request) {
            super(context, servantName, "getCQCX");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public GetCQCXResponse parseResponse(WupPacket _is) {
            return new GetCQCXResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new QuoteListResponse())
                );
        }
    }
    /**
     * Reply of finBatch: the result int and a PlateList.
     */
    public static final class FinBatchResponse{
        public final int resultCode;
        public final PlateList data;

        public FinBatchResponse(int resultCode,  PlateList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a TokenRequest for finBatch; the suffixed TokenRequest2 and TokenRequest3 belong to
     * stockMFlowByDay and warrantHk.
     */
    public static final class FinBatchRequest extends TafRequest {
        private final TokenRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public FinBatchRequest(Context context, String servantName, TokenRequest request) {
            super(context, servantName, "finBatch");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public FinBatchResponse parseResponse(WupPacket _is) {
            return new FinBatchResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new PlateList())
                );
        }
    }
    /**
     * Reply of dxjl: the result int and a StockQuoteList.
     */
    public static final class DxjlResponse{
        public final int resultCode;
        public final StockQuoteList data;

        public DxjlResponse(int resultCode,  StockQuoteList data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a SubscribeRequest for dxjl and decodes into a DxjlResponse.
     */
    public static final class DxjlRequest extends TafRequest {
        private final SubscribeRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public DxjlRequest(Context context, String servantName, SubscribeRequest request) {
            super(context, servantName, "dxjl");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public DxjlResponse parseResponse(WupPacket _is) {
            return new DxjlResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new StockQuoteList())
                );
        }
    }
    /**
     * Reply of checkUserPermission: the result int and an IdHolder2.
     */
    public static final class CheckUserPermissionResponse{
        public final int resultCode;
        public final IdHolder2 data;

        public CheckUserPermissionResponse(int resultCode,  IdHolder2 data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a TextRequest for checkUserPermission and decodes into a CheckUserPermissionResponse.
     */
    public static final class CheckUserPermissionRequest extends TafRequest {
        private final TextRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public CheckUserPermissionRequest(Context context, String servantName, TextRequest request) {
            super(context, servantName, "checkUserPermission");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public CheckUserPermissionResponse parseResponse(WupPacket _is) {
            return new CheckUserPermissionResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new IdHolder2())
                );
        }
    }
    /**
     * Reply of cancelPush, holding only the result int, as with heartBeat.
     */
    public static final class CancelPushResponse{
        public final int resultCode;

        public CancelPushResponse(int resultCode){
            this.resultCode = resultCode;
        }
    }

    /**
     * Wraps an IdHolder for cancelPush; the similarly named IdHolder2 appears only as the
     * checkUserPermission body.
     */
    public static final class CancelPushRequest extends TafRequest {
        private final IdHolder request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public CancelPushRequest(Context context, String servantName, IdHolder request) {
            super(context, servantName, "cancelPush");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        /**
         * Reads just the int under the empty-string key, so any stRsp entry goes unread here.
         */
        public CancelPushResponse parseResponse(WupPacket _is) {
            return new CancelPushResponse(
                _is.readInt("", 0)
                );
        }
    }
    /**
     * Reply of brokerQueue: the result int and a FeatureWrapper.
     */
    public static final class BrokerQueueResponse{
        public final int resultCode;
        public final FeatureWrapper data;

        public BrokerQueueResponse(int resultCode,  FeatureWrapper data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a QueryRequest for brokerQueue and decodes into a BrokerQueueResponse.
     */
    public static final class BrokerQueueRequest extends TafRequest {
        private final QueryRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public BrokerQueueRequest(Context context, String servantName, QueryRequest request) {
            super(context, servantName, "brokerQueue");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public BrokerQueueResponse parseResponse(WupPacket _is) {
            return new BrokerQueueResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new FeatureWrapper())
                );
        }
    }
    /**
     * Reply of block2Stock: the result int and a ReportItemMap.
     */
    public static final class Block2StockResponse{
        public final int resultCode;
        public final ReportItemMap data;

        public Block2StockResponse(int resultCode,  ReportItemMap data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a QueryParams for block2Stock and decodes into a Block2StockResponse.
     */
    public static final class Block2StockRequest extends TafRequest {
        private final QueryParams request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public Block2StockRequest(Context context, String servantName, QueryParams request) {
            super(context, servantName, "block2Stock");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public Block2StockResponse parseResponse(WupPacket _is) {
            return new Block2StockResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new ReportItemMap())
                );
        }
    }
    /**
     * Reply of bkLed: the result int and a KeyValueInfoArray.
     */
    public static final class BkLedResponse{
        public final int resultCode;
        public final KeyValueInfoArray data;

        public BkLedResponse(int resultCode,  KeyValueInfoArray data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a RangeInfo for bkLed and decodes into a BkLedResponse.
     */
    public static final class BkLedRequest extends TafRequest {
        private final RangeInfo request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public BkLedRequest(Context context, String servantName, RangeInfo request) {
            super(context, servantName, "bkLed");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public BkLedResponse parseResponse(WupPacket _is) {
            return new BkLedResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new KeyValueInfoArray())
                );
        }
    }
    /**
     * Reply for the allOrderPersp literal: the result int and a FloatLongMap.
     */
    public static final class AllOrderPrespResponse{
        public final int resultCode;
        public final FloatLongMap data;

        public AllOrderPrespResponse(int resultCode,  FloatLongMap data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a StockLabelRequest. Its literal, allOrderPersp, is passed to TafRequest exactly as
     * written and is not derived from the class name.
     */
    public static final class AllOrderPrespRequest extends TafRequest {
        private final StockLabelRequest request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public AllOrderPrespRequest(Context context, String servantName, StockLabelRequest request) {
            super(context, servantName, "allOrderPersp");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public AllOrderPrespResponse parseResponse(WupPacket _is) {
            return new AllOrderPrespResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new FloatLongMap())
                );
        }
    }
    /**
     * Reply of L2Synt: the result int and a SnapshotList3.
     */
    public static final class L2SyntResponse{
        public final int resultCode;
        public final SnapshotList3 data;

        public L2SyntResponse(int resultCode,  SnapshotList3 data){
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Wraps a RequestContext for L2Synt and decodes into an L2SyntResponse.
     */
    public static final class L2SyntRequest extends TafRequest {
        private final RequestContext request;

        @Override
        public Object decodeResponse(WupPacket stream) {
            return parseResponse(stream);
        }

        public L2SyntRequest(Context context, String servantName, RequestContext request) {
            // The literal keeps its capital L, while the other L2 classes pass lowercase literals
            // such as l2Monit, so the case must be kept as written.
            super(context, servantName, "L2Synt");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket _os) {
            _os.write("stReq", request);
        }

        public L2SyntResponse parseResponse(WupPacket _is) {
            return new L2SyntResponse(
                _is.readInt("", 0),
                _is.read("stRsp",  new SnapshotList3())
                );
        }
    }
}
