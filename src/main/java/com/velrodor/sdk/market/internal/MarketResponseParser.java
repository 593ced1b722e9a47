/*
 * Turns decoded server responses into MarketDataResponse objects tied to the MarketRequest that
 * produced them. Each static method takes a Context, the originating request and one typed
 * response. If the response body is null, it logs the result code at debug level and returns a
 * response built with -3. Otherwise it logs success and converts the body with DataConverter,
 * MarketDataConverter or FactorConverter into one or more slots of a new MarketDataResponse. The
 * class has no fields. The only shared state it writes is MarketCache, which parseStockBaseInfoRsp
 * fills. Several parsers read the request's codes, names, type, types, option or codec to choose
 * map keys or conversion modes.
 */
package com.velrodor.sdk.market.internal;

import android.content.Context;
import android.util.SparseArray;

import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.model.AlertSignal;
import com.velrodor.sdk.market.data.MarketDayData;
import com.velrodor.sdk.market.internal.convert.DataConverter;
import com.velrodor.sdk.market.internal.convert.FactorConverter;
import com.velrodor.sdk.market.internal.convert.MarketDataConverter;
import com.velrodor.sdk.market.internal.convert.MarketLog;
import com.velrodor.sdk.market.internal.convert.RequestHelper;
import com.velrodor.taf.protocol.StockPoolClient;
import com.velrodor.taf.protocol.MarketTrendReq;
import com.velrodor.taf.protocol2.ItemBatch2;
import com.velrodor.taf.protocol2.QuoteRequestFactory;
import com.velrodor.taf.protocol2.RequestFactory;
import com.velrodor.taf.protocol2.StockFactorClient;
import com.velrodor.taf.protocol2.StockQuote3;

import java.util.ArrayList;
import java.util.List;

/**
 * The body field checked for null depends on the protocol family. RequestFactory responses use
 * data and resultCode, QuoteRequestFactory results use response and result, StockPoolClient
 * responses use payload and resultCode, and StockFactorClient uses factor and resultCode. Every
 * parser keeps the same order: null check, failure log and return, success log, then conversion.
 */
final class MarketResponseParser {

    /**
     * Failure is decided only by a null data field. When data is present the result code is not
     * looked at, so a body that arrives with any code is converted and returned as success.
     */
    static MarketDataResponse parseMarketStatusRsp(Context context, MarketRequest source, RequestFactory.RegStatusResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseMarketStatusRsp--- failed: _ret=" + target.resultCode, source);
            // Every failure path in this class builds the response with the same -3. The server's
            // own result code goes only to the log and is not stored in the response.
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseMarketStatusRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        // The market list and the status list are merged into one market-stats list, so the two lists are
        // expected to describe the same markets.
        dataResponse.setMarketStats(DataConverter.toMergedList(target.data.marketList, target.data.statusList));
        return dataResponse;
    }

    /**
     * The parsed quotes go into MarketCache rather than into the response, and the returned
     * response carries no converted data. A caller therefore reads the stock info from the cache
     * after this returns. A null or empty quotes array still produces a success response with
     * nothing cached.
     */
    static MarketDataResponse parseStockBaseInfoRsp(Context context, MarketRequest source, RequestFactory.StockBaseInfoResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockBaseInfoRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockBaseInfoRsp--- success", source);
        if (target.data.quotes != null && target.data.quotes.length > 0) {
            for (StockQuote3 data : target.data.quotes) {
                // Each quote is converted and cached one at a time in array order. The order
                // matters only if the cache replaces entries that share a key.
                MarketCache.putItem(DataConverter.toStockInfo(data));
            }
        }
        return new MarketDataResponse(source);
    }

    /**
     * stockList is handed to the converter as it is, with no null or empty check here. totalCount
     * and nameIndex are copied on every successful parse, even when the list is empty.
     */
    static MarketDataResponse parseType2StockRsp(Context context, MarketRequest source, RequestFactory.Type2StockSimpleResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseType2StockRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseType2StockRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setQuotes(DataConverter.toMarketDataList(target.data.stockList));
        // The list's total, as parseBlock2StockRsp gives it: a paged rank list has that many rows.
        dataResponse.setPosition(target.data.totalCount);
        dataResponse.setNameIndex(target.data.nameIndex);
        return dataResponse;
    }

    /**
     * Collects the stocks of several requested blocks from a map keyed by block name and flattens
     * them into one quote list in request order.
     */
    static MarketDataResponse parseBlock2StockRsp(Context context, MarketRequest source, RequestFactory.Block2StockResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseBlock2StockRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseBlock2StockRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        if (target.data.map != null && target.data.map.size() > 0) {
            List<UPMarketData> marketDatas = new ArrayList<>();
            // With three requested codes, count is 3 and the keys tried are getName(0), getName(1)
            // and getName(2). If getCodes() is null, count falls back to the map size, so a map of
            // 5 entries makes the loop pass indices 0 to 4 to getName.
            int count = source.marketRequest.getCodes() != null ? source.marketRequest.getCodes().size() : target.data.map.size();
            for (int i = 0; i < count; i++) {
                // The loop count comes from the number of requested codes, and each key is the
                // request code at the same index. A requested code that has no entry in the
                // map is skipped, and the stocks of the remaining blocks are still added.
                ItemBatch2 items2 = target.data.map.get(source.marketRequest.getName(i));
                if (items2 != null) {
                    // The stocks of one block are converted as a group, and a null result from the
                    // converter adds nothing for that block.
                    List<UPMarketData> list = DataConverter.toMarketDataList(items2.stockList);
                    if (list != null) {
                        // tag every stock with the block it was requested for
                        for (UPMarketData item : list) {
                            item.name = source.marketRequest.getName(i);
                        }
                        marketDatas.addAll(list);
                    }
                    // The paging total is copied only when exactly one code was requested. With
                    // several blocks each has its own totalCount and none is copied, and with
                    // getCodes() null the position is never set here.
                    if (source.marketRequest.getCodes() != null && source.marketRequest.getCodes().size() == 1) {
                        dataResponse.setPosition(items2.totalCount);
                    }
                }
            }
            // setQuotes runs even if every lookup missed, in which case the list is empty. When
            // the map is null or empty, setQuotes is never called.
            dataResponse.setQuotes(marketDatas);
        }
        return dataResponse;
    }

    /**
     * The block list a stock belongs to is converted with the same converter as stock lists and
     * stored in the quotes slot.
     */
    static MarketDataResponse parseStock2BlockRsp(Context context, MarketRequest source, RequestFactory.Stock2BlockResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStock2BlockRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStock2BlockRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setQuotes(DataConverter.toMarketDataList(target.data.blockList));
        return dataResponse;
    }

    /**
     * items holds full quotes and all of them are converted. parseStockMoneyFlowRsp reads the same
     * response type but keeps only the first tick.
     */
    static MarketDataResponse parseStockHqRsp(Context context, MarketRequest source, RequestFactory.StockHqResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockHqRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockHqRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setQuotes(DataConverter.toMarketDataList(target.data.items));
        return dataResponse;
    }

    /**
     * Tick records go into the trades slot.
     */
    static MarketDataResponse parseStockTickDataRsp(Context context, MarketRequest source, RequestFactory.TickDataResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockTickDataRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockTickDataRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setTrades(DataConverter.toTickList(target.data.records));
        return dataResponse;
    }

    /**
     * Transaction records are converted by toDetailList and stored in the financials slot.
     */
    static MarketDataResponse parseStockTransDataRsp(Context context, MarketRequest source, RequestFactory.TransDataResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockTransDataRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockTransDataRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setFinancials(DataConverter.toDetailList(target.data.records));
        return dataResponse;
    }

    /**
     * The real-time minute series is built from count and scale together with the items.
     * parseStockDateMinuteDataRsp passes total and price to the same converter in those two
     * positions.
     */
    static MarketDataResponse parseStockRtMinuteDataRsp(Context context, MarketRequest source, RequestFactory.RtMinDataResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockRtMinuteDataRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockRtMinuteDataRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setBoards(DataConverter.toSingleIndicatorList(target.data.count, target.data.scale, target.data.items));
        return dataResponse;
    }

    /**
     * Historical minute data pairs the indicators with their values. The boolean passed to the
     * converter is true here, and the result goes into the same boards slot as the other minute
     * parsers.
     */
    static MarketDataResponse parseStockHisMinuteDataRsp(Context context, MarketRequest source, RequestFactory.HisMinBatchResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockHisMinuteDataRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockHisMinuteDataRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setBoards(DataConverter.toIndicatorList(target.data.indicators, target.data.values, true));
        return dataResponse;
    }

    /**
     * Minute data for a chosen date goes through toSingleIndicatorList with total and price, so it
     * ends up in the same boards shape as the real-time minute response.
     */
    static MarketDataResponse parseStockDateMinuteDataRsp(Context context, MarketRequest source, RequestFactory.HisRtMinuteResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockDateMinuteDataRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockDateMinuteDataRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setBoards(DataConverter.toSingleIndicatorList(target.data.total, target.data.price, target.data.items));
        return dataResponse;
    }

    /**
     * klineList is converted by toFinanceList and stored in the funds slot.
     */
    static MarketDataResponse parseStockKLineDataRsp(Context context, MarketRequest source, RequestFactory.KLineDataResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockKLineDataRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockKLineDataRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setFunds(DataConverter.toFinanceList(target.data.klineList));
        return dataResponse;
    }

    /**
     * Takes the same response type as parseStockHqRsp, but reads only the tick of a quote and
     * stores it in the stats slot instead of a quote list.
     */
    static MarketDataResponse parseStockMoneyFlowRsp(Context context, MarketRequest source, RequestFactory.StockHqResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockMoneyFlowRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockMoneyFlowRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        // Only the first quote's money flow is used. Any further entries in items are ignored,
        // and an empty or null list leaves the stats unset.
        if (target.data.items != null && target.data.items.length > 0) {
            dataResponse.setStats(DataConverter.toMarketSummary(target.data.items[0].tick));
        }
        return dataResponse;
    }

    /**
     * The ranked stocks go into the minutes slot and a count from the response goes into position.
     */
    static MarketDataResponse parseStockMoneyRankRsp(Context context, MarketRequest source, RequestFactory.MfRankResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockMoneyRankRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockMoneyRankRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        // A null or empty stocks array leaves minutes unset instead of setting an empty list.
        if (target.data.stocks != null && target.data.stocks.length > 0) {
            dataResponse.setMinutes(DataConverter.toAnalysisList(target.data.stocks));
        }
        // The total (the long at tag 2) is copied even when stocks is empty. The cast to int
        // truncates the value if the server's total is larger than Integer.MAX_VALUE.
        dataResponse.setPosition((int) target.data.time);
        return dataResponse;
    }

    /**
     * records are converted by toMoneyFlowList.
     */
    static MarketDataResponse parseStockOrderQueueRsp(Context context, MarketRequest source, RequestFactory.OrderQueueResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockOrderQueueRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockOrderQueueRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        // The order queue goes into the details slot.
        dataResponse.setDetails(DataConverter.toMoneyFlowList(target.data.records));
        return dataResponse;
    }

    /**
     * Buy and sell levels are combined into one bid/ask object and stored in the status slot.
     */
    static MarketDataResponse parseStockPriceOrderRsp(Context context, MarketRequest source, RequestFactory.PriceOrderResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockPriceOrderRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockPriceOrderRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setStatus(DataConverter.toBidAskInfo(target.data.buys, target.data.sells));
        return dataResponse;
    }

    /**
     * Belongs to the QuoteRequestFactory family, so it checks response for null and logs result
     * instead of resultCode. poolList becomes the ranks list.
     */
    static MarketDataResponse parseL2PoolRsp(Context context, MarketRequest source, QuoteRequestFactory.DxjlByDateResult target) {
        if (target.response == null) {
            MarketLog.debug(context, "---parseL2PoolRsp--- failed: _ret=" + target.result, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseL2PoolRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setRanks(DataConverter.toRankList(target.response.poolList));
        return dataResponse;
    }

    /**
     * ticks are converted into the flows slot.
     */
    static MarketDataResponse parseStockDDERsp(Context context, MarketRequest source, RequestFactory.StockDDZResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockDDERsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockDDERsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setFlows(DataConverter.toFlowList(target.data.ticks));
        return dataResponse;
    }

    /**
     * The request's type is passed to the converter with indexList, so the same response can yield
     * different signals depending on what was requested. The result goes into the stocks slot.
     */
    static MarketDataResponse parseStockIndexRsp(Context context, MarketRequest source, QuoteRequestFactory.IndexByIntervalNewResult target) {
        if (target.response == null) {
            MarketLog.debug(context, "---parseStockIndexRsp--- failed: _ret=" + target.result, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockIndexRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setStocks(FactorConverter.convertSignals(source.marketRequest.getType(), target.response.indexList));
        return dataResponse;
    }

    /**
     * Converts one indexList once for each requested type. Each type's alerts are keyed by that
     * type in a SparseArray, and the first type's alerts are also exposed as a plain list.
     */
    static MarketDataResponse parseIndexStockListRsp(Context context, MarketRequest source, QuoteRequestFactory.IndexByDateNewResult target) {
        if (target.response == null) {
            MarketLog.debug(context, "---parseIndexStockListRsp--- failed: _ret=" + target.result, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseIndexStockListRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);

        // When the request has no types array, neither priceLevels nor detailItems is set, and the
        // response is a success with no converted data.
        if (source.marketRequest.getTypes() != null) {
            SparseArray<List<AlertSignal>> priceLevels = new SparseArray<>();
            int[] dragonBoats = source.marketRequest.getTypes();
            for (int i = 0; i < dragonBoats.length; i++) {
                int dragonBoat = dragonBoats[i];
                // The same option and the same indexList are used for every type; only the type
                // changes between passes.
                List<AlertSignal> alerts = FactorConverter.convertAlerts(dragonBoat, source.marketRequest.getOption(), target.response.indexList);
                // A null conversion result is left out of the map, so that type has no key in
                // priceLevels.
                if (alerts != null) {
                    priceLevels.put(dragonBoat, alerts);
                }
                // the first requested type is also exposed as the plain list
                if (i == 0) {
                    dataResponse.setDetailItems(alerts);
                }
            }
            // An empty types array still sets an empty SparseArray here.
            dataResponse.setPriceLevels(priceLevels);
        }
        return dataResponse;
    }

    /**
     * The request part of the response is what gets converted.
     */
    static MarketDataResponse parseStockBrokerQueueRsp(Context context, MarketRequest source, RequestFactory.BrokerQueueResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockBrokerQueueRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockBrokerQueueRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        // The broker queue configuration goes into the extra-info slot.
        dataResponse.setExtraInfo(DataConverter.toExtendedDataList(target.data.request));
        return dataResponse;
    }

    /**
     * The A/H pair list is converted by convertRanges and stored in the ticks slot.
     */
    static MarketDataResponse parseAHStockListRsp(Context context, MarketRequest source, RequestFactory.StockAHListResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseAHStockListRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseAHStockListRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setTicks(DataConverter.convertRanges(target.data.ahList));
        return dataResponse;
    }

    /**
     * detail and weight are combined into one trend and stored in the same ticks slot that
     * parseAHStockListRsp uses.
     */
    static MarketDataResponse parseRelatedAHStockRsp(Context context, MarketRequest source, RequestFactory.StockAHResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseRelatedAHStockRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseRelatedAHStockRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setTicks(DataConverter.toTrendWithValue(target.data.detail, target.data.weight));
        return dataResponse;
    }

    /**
     * Builds day data from the trend list and picks a total count, preferring the one derived from
     * the response over the one sent with the request.
     */
    static MarketDataResponse parseMarketTrendRsp(Context context, MarketRequest source, StockPoolClient.MarketTrendVecResponse target) {
        if (target.payload == null) {
            MarketLog.debug(context, "---parseMarketTrendRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseMarketTrendRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        MarketDayData dayData = MarketDataConverter.toDetailData(target.payload.trendList);
        dataResponse.setDayData(dayData);
        // A derived totalCount of 0 is treated the same as missing day data, and both fall through
        // to the request value.
        if (dayData != null && dayData.totalCount != 0) {
            dataResponse.setTotalCount(dayData.totalCount);
        } else {
            // fall back to the count sent with the request
            MarketTrendReq items = (MarketTrendReq) source.codec;
            // Only the first request item's third field is used. With a null or empty items array,
            // no total count is set.
            if (items.items != null && items.items.length > 0) {
                dataResponse.setTotalCount(items.items[0].third);
            }
        }
        return dataResponse;
    }

    /**
     * entries become tick details in the sectors slot.
     */
    static MarketDataResponse parseSubjectChangeRsp(Context context, MarketRequest source, StockPoolClient.BlkChangesResponse target) {
        if (target.payload == null) {
            MarketLog.debug(context, "---parseSubjectChangeRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseSubjectChangeRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setSectors(MarketDataConverter.toTickDetails(target.payload.entries));
        return dataResponse;
    }

    /**
     * blockList is converted into index items and stored in the klines slot.
     */
    static MarketDataResponse parseLeadSubjectRsp(Context context, MarketRequest source, StockPoolClient.LeadBlkByDateResponse target) {
        if (target.payload == null) {
            MarketLog.debug(context, "---parseLeadSubjectRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseLeadSubjectRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setKlines(MarketDataConverter.toIndexItems(target.payload.blockList));
        return dataResponse;
    }

    /**
     * The quotes go through toExtendedDataList, the same converter that parseStockBrokerQueueRsp
     * uses, and are stored in the quotes slot.
     */
    static MarketDataResponse parseOptStockRsp(Context context, MarketRequest source, RequestFactory.OptStockHqExResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseOptStockRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseOptStockRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setQuotes(DataConverter.toExtendedDataList(target.data.quotes));
        return dataResponse;
    }

    /**
     * The request's type is passed with warrantList, so the conversion of the warrant list depends
     * on what was requested.
     */
    static MarketDataResponse parseHKWarrantRsp(Context context, MarketRequest source, RequestFactory.HkWarrantResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseHKWarrantRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseHKWarrantRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setQuotes(DataConverter.toSimpleDataList(source.marketRequest.getType(), target.data.warrantList));
        return dataResponse;
    }

    /**
     * added and removed go through the same toMergedList as parseMarketStatusRsp, and the result
     * is stored in the market stats slot.
     */
    static MarketDataResponse parseStockMoneyRankTopRsp(Context context, MarketRequest source, RequestFactory.MfRankSimpResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseStockMoneyRankTopRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockMoneyRankTopRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setMarketStats(DataConverter.toMergedList(target.data.added, target.data.removed));
        return dataResponse;
    }

    /**
     * The stocks related to a warrant are converted like any other stock list into the quotes
     * slot.
     */
    static MarketDataResponse parseWarrantRelatedStockRsp(Context context, MarketRequest source, RequestFactory.WarrantHkResponse target) {
        if (target.data == null) {
            MarketLog.debug(context, "---parseWarrantRelatedStockRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseWarrantRelatedStockRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setQuotes(DataConverter.toMarketDataList(target.data.stockList));
        return dataResponse;
    }

    /**
     * The factor map holds entries for several message codes. Only the one matching the request
     * type is converted.
     */
    static MarketDataResponse parseStockFactorDataRsp(Context context, MarketRequest source, StockFactorClient.StockFactorRsp target) {
        if (target.factor == null) {
            MarketLog.debug(context, "---parseStockFactorDataRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseStockFactorDataRsp--- success", source);
        List signals = null;
        // The request type is first mapped to a message code, and that code, not the type itself,
        // is the key looked up in the factor map.
        int code = RequestHelper.mapMessageCode(source.marketRequest.getType());
        // If the map is null or lacks the code, signals stays null and setStocks(null) still runs.
        // The response is then a success with no stocks rather than a -3 failure.
        if (target.factor.map != null && target.factor.map.containsKey(code)) {
            // Unlike the other converters here, this one also receives the Context and the message
            // code along with the entries.
            signals = FactorConverter.convertFactorData(context, target.factor.map.get(code).entries, code);
        }
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        dataResponse.setStocks(signals);
        return dataResponse;
    }

    static MarketDataResponse parseFPStockPoolDataRsp(Context context, MarketRequest source, StockPoolClient.StockPoolResponse target) {
        if (target.payload == null) {
            MarketLog.debug(context, "---parseFPStockPoolDataRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseFPStockPoolDataRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        // stockList is converted unconditionally, and nameIndex is copied whether or not the list
        // is present.
        dataResponse.setStockInfos(MarketDataConverter.toQuoteList(target.payload.stockList));
        dataResponse.setNameIndex(target.payload.nameIndex);
        // totalCount is copied only when stockList is non-null. A response without a list leaves
        // the total count unset, even if the server sent one.
        if (target.payload.stockList != null) {
            dataResponse.setTotalCount(target.payload.totalCount);
        }
        return dataResponse;
    }

    static MarketDataResponse parseFPHisFactorDataRsp(Context context, MarketRequest source, StockPoolClient.HisFactorResponse target) {
        if (target.payload == null) {
            MarketLog.debug(context, "---parseFPHisFactorDataRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseFPHisFactorDataRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        // The historical factor list is converted to a map and stored in the same priceLevels slot
        // that parseIndexStockListRsp fills.
        dataResponse.setPriceLevels(MarketDataConverter.toIndexMap(target.payload.factorList));
        return dataResponse;
    }

    static MarketDataResponse parseZTTrendStockRsp(Context context, MarketRequest source, StockPoolClient.ZTTrendStockResponse target) {
        if (target.payload == null) {
            MarketLog.debug(context, "---parseZTTrendStockRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseZTTrendStockRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        // stockList goes through toQuotes into stockInfos, the same path parseSubNewStockRsp uses.
        dataResponse.setStockInfos(MarketDataConverter.toQuotes(target.payload.stockList));
        return dataResponse;
    }

    static MarketDataResponse parseBlockDragonHeadDataRsp(Context context, MarketRequest source, StockPoolClient.BatchSubDragonHeadResponse target) {
        if (target.payload == null) {
            MarketLog.debug(context, "---parseBlockDragonHeadDataRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseBlockDragonHeadDataRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        // dragonHeadList goes through the same toDetailData as the market trend response. No total
        // count is set here.
        dataResponse.setDayData(MarketDataConverter.toDetailData(target.payload.dragonHeadList));
        return dataResponse;
    }

    static MarketDataResponse parseZTModelDataRsp(Context context, MarketRequest source, StockPoolClient.ZTModelStockResponse target) {
        if (target.payload == null) {
            MarketLog.debug(context, "---parseZTModelDataRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseZTModelDataRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        // modelList is converted by toRatioList and stored in the stockGroups slot.
        dataResponse.setStockGroups(MarketDataConverter.toRatioList(target.payload.modelList));
        return dataResponse;
    }

    static MarketDataResponse parseSubNewStockRsp(Context context, MarketRequest source, StockPoolClient.SubNewStockResponse target) {
        if (target.payload == null) {
            MarketLog.debug(context, "---parseSubNewStockRsp--- failed: _ret=" + target.resultCode, source);
            return new MarketDataResponse(source, -3);
        }
        MarketLog.info(context, "---parseSubNewStockRsp--- success", source);
        MarketDataResponse dataResponse = new MarketDataResponse(source);
        // The conversion and slot match parseZTTrendStockRsp, so a caller reads these stocks from
        // stockInfos in the same way.
        dataResponse.setStockInfos(MarketDataConverter.toQuotes(target.payload.stockList));
        return dataResponse;
    }

}
