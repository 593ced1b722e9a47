/*
 * Holds one answer to a market data request: the request it belongs to, an error code where zero
 * means success, and result slots that a parser fills for its request kind. Callers check
 * isPrimary or getErrorCode first and then read the slot for their request. An unset object slot
 * returns null and the two int slots return 0. Several accessors have names that differ from the
 * field they touch, so match each getter to its setter by field, not by name.
 */
package com.velrodor.sdk.market;

import android.util.SparseArray;

import com.velrodor.sdk.market.data.AnalysisData;
import com.velrodor.sdk.market.data.BidAskInfo;
import com.velrodor.sdk.market.data.BoardQuote;
import com.velrodor.sdk.market.data.DdeItem;
import com.velrodor.sdk.market.data.DetailRecord;
import com.velrodor.sdk.market.data.ExtraInfo;
import com.velrodor.sdk.market.data.FinanceItem;
import com.velrodor.sdk.market.data.FinanceStats;
import com.velrodor.sdk.market.data.FundQuote;
import com.velrodor.sdk.market.model.IndexItem;
import com.velrodor.sdk.market.data.IndicatorSeries;
import com.velrodor.sdk.market.data.KlineData;
import com.velrodor.sdk.market.data.LevelItem;
import com.velrodor.sdk.market.data.MarketDayData;
import com.velrodor.sdk.market.data.MoneyFlow;
import com.velrodor.sdk.market.data.SectorInfo;
import com.velrodor.sdk.market.data.StockQuote;
import com.velrodor.sdk.market.data.TickData;
import com.velrodor.sdk.market.internal.MarketRequest;
import com.velrodor.sdk.market.model.AlertSignal;

import java.util.List;
import java.util.Map;

/**
 * 行情请求的应答
 * <p>
 * Carries the request it answers ({@link #session}), an error code (0 on success, negative on
 * failure) and the one slot that the parser of that request kind fills; the other slots stay null.
 */
public final class MarketDataResponse {
    /** 对应的请求 */
    public final MarketRequest session;
    /**
     * Set once in the constructor. isPrimary only compares it with zero, so any nonzero value
     * counts as failure, whatever its sign.
     */
    private final int errorCode;

    private List<UPMarketData> quotes;
    /**
     * Typed as Object, so a reader must cast to whatever type the parser stored.
     */
    private Object nameIndex;
    /**
     * position and totalCount default to 0 when no parser sets them, so a 0 cannot be told apart
     * from "not filled".
     */
    private int position;
    private int totalCount;
    private List<SectorInfo> trades;
    private List<DetailRecord> financials;
    private List<IndicatorSeries> boards;
    private List<FinanceItem> funds;
    private List<AnalysisData> minutes;
    private ExtraInfo extraInfo;
    private List<MoneyFlow> details;
    private BidAskInfo status;
    private List<BoardQuote> ranks;
    private List<DdeItem> flows;
    private List<IndexItem> stocks;
    private List<AlertSignal> detailItems;
    /**
     * Read and written only through getPriceLevels and the setPriceLevels overload that takes a
     * SparseArray.
     */
    private SparseArray<List<AlertSignal>> alertsByType;
    /**
     * Written by the setPriceLevels overload that takes a Map, and read back through getIndexMap.
     */
    private Map<String, Integer> indexMap;
    private short[][] ticks;
    /**
     * Filled by the setTicks overload that takes a List. The short[][] overload fills ticks
     * instead.
     */
    private List<TickData> tickItems;
    /**
     * Read back through getSummary and written through setDayData.
     */
    private MarketDayData dayData;
    private List<KlineData> sectors;
    private List<FundQuote> klines;
    private List<LevelItem> marketStats;
    private List<StockQuote> stockInfos;
    private List<MarketDayData.RatioItem> stockGroups;
    /**
     * getStats and getHeader both return this same object.
     */
    private FinanceStats stats;

    /**
     * Builds a success answer: it passes error code 0, so isPrimary returns true.
     */
    public MarketDataResponse(MarketRequest session) {
        this(session, 0);
    }

    /**
     * Stores session as given and does not check it. errorCode alone decides isPrimary.
     */
    public MarketDataResponse(MarketRequest session, int errorCode) {
        this.session = session;
        this.errorCode = errorCode;
    }

    /**
     * @return 请求是否成功
     */
    public boolean isPrimary() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<UPMarketData> getQuotes() {
        return quotes;
    }

    public void setQuotes(List<UPMarketData> quotes) {
        this.quotes = quotes;
    }

    /**
     * @return 第一条行情; 没有行情时为null
     */
    public UPMarketData getFirstQuote() {
        // A null list, an empty list and a list whose first element is null all give null, so a
        // null result does not say which case occurred.
        return quotes != null && !quotes.isEmpty() ? quotes.get(0) : null;
    }

    public Object getNameIndex() {
        return nameIndex;
    }

    public void setNameIndex(Object nameIndex) {
        this.nameIndex = nameIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<SectorInfo> getTrades() {
        return trades;
    }

    public void setTrades(List<SectorInfo> trades) {
        this.trades = trades;
    }

    public List<DetailRecord> getFinancials() {
        return financials;
    }

    public void setFinancials(List<DetailRecord> financials) {
        this.financials = financials;
    }

    public List<IndicatorSeries> getBoards() {
        return boards;
    }

    public void setBoards(List<IndicatorSeries> boards) {
        this.boards = boards;
    }

    public List<FinanceItem> getFunds() {
        return funds;
    }

    public void setFunds(List<FinanceItem> funds) {
        this.funds = funds;
    }

    public List<AnalysisData> getMinutes() {
        return minutes;
    }

    public void setMinutes(List<AnalysisData> minutes) {
        this.minutes = minutes;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 委托队列
     */
    public List<MoneyFlow> getDetails() {
        return details;
    }

    public void setDetails(List<MoneyFlow> details) {
        this.details = details;
    }

    /**
     * 买卖盘
     */
    public BidAskInfo getStatus() {
        return status;
    }

    public void setStatus(BidAskInfo status) {
        this.status = status;
    }

    public List<BoardQuote> getRanks() {
        return ranks;
    }

    public void setRanks(List<BoardQuote> ranks) {
        this.ranks = ranks;
    }

    public List<DdeItem> getFlows() {
        return flows;
    }

    public void setFlows(List<DdeItem> flows) {
        this.flows = flows;
    }

    public List<IndexItem> getStocks() {
        return stocks;
    }

    public void setStocks(List<IndexItem> stocks) {
        this.stocks = stocks;
    }

    public List<AlertSignal> getDetailItems() {
        return detailItems;
    }

    public void setDetailItems(List<AlertSignal> detailItems) {
        this.detailItems = detailItems;
    }

    /**
     * Returns the alertsByType field itself, the same object setPriceLevels(SparseArray) stored.
     */
    public SparseArray<List<AlertSignal>> getPriceLevels() {
        return alertsByType;
    }

    public void setPriceLevels(SparseArray<List<AlertSignal>> alertsByType) {
        this.alertsByType = alertsByType;
    }

    public Map<String, Integer> getIndexMap() {
        return indexMap;
    }

    /**
     * Despite its name, this overload writes indexMap, not alertsByType. A bare
     * setPriceLevels(null) is ambiguous between the two overloads and needs a cast to compile.
     */
    public void setPriceLevels(Map<String, Integer> indexMap) {
        this.indexMap = indexMap;
    }

    public short[][] getTicks() {
        return ticks;
    }

    public void setTicks(short[][] ticks) {
        this.ticks = ticks;
    }

    public List<TickData> getTickItems() {
        return tickItems;
    }

    /**
     * Writes tickItems, which getTickItems returns. As with setPriceLevels, a bare setTicks(null)
     * needs a cast to pick an overload.
     */
    public void setTicks(List<TickData> tickItems) {
        this.tickItems = tickItems;
    }

    public MarketDayData getSummary() {
        return dayData;
    }

    public void setDayData(MarketDayData dayData) {
        this.dayData = dayData;
    }

    public List<KlineData> getSectors() {
        return sectors;
    }

    public void setSectors(List<KlineData> sectors) {
        this.sectors = sectors;
    }

    public List<FundQuote> getKlines() {
        return klines;
    }

    public void setKlines(List<FundQuote> klines) {
        this.klines = klines;
    }

    public List<LevelItem> getMarketStats() {
        return marketStats;
    }

    public void setMarketStats(List<LevelItem> marketStats) {
        this.marketStats = marketStats;
    }

    public List<StockQuote> getStockInfos() {
        return stockInfos;
    }

    public void setStockInfos(List<StockQuote> stockInfos) {
        this.stockInfos = stockInfos;
    }

    public List<MarketDayData.RatioItem> getStockGroups() {
        return stockGroups;
    }

    public void setStockGroups(List<MarketDayData.RatioItem> stockGroups) {
        this.stockGroups = stockGroups;
    }

    /**
     * 资金流向
     */
    public FinanceStats getStats() {
        return stats;
    }

    /**
     * Returns the same field as getStats, so both getters hand out one shared FinanceStats object.
     */
    public FinanceStats getHeader() {
        return stats;
    }

    public void setStats(FinanceStats stats) {
        this.stats = stats;
    }
}
