/*
 * Converts protocol objects from the taf protocol2 package into the SDK's market data objects,
 * using only static methods and holding no state between calls. Each public converter reads one
 * protocol shape and copies or rescales its fields into a new SDK object or list. Several values
 * arrive as integers scaled by 100 and are divided on the way through. Three converters share
 * applyLimitInfo, which in turn uses describeBoardStatus, and must call it after setCode has been
 * filled in. Most converters return null, not an empty list, when their input is null or empty, so
 * callers must check for null.
 */
package com.velrodor.sdk.market.internal.convert;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.AnalysisData;
import com.velrodor.sdk.market.data.BaseMarketData;
import com.velrodor.sdk.market.data.BidAskInfo;
import com.velrodor.sdk.market.data.BoardQuote;
import com.velrodor.sdk.market.data.DdeItem;
import com.velrodor.sdk.market.data.DetailRecord;
import com.velrodor.sdk.market.data.ExtraInfo;
import com.velrodor.sdk.market.data.FinanceItem;
import com.velrodor.sdk.market.data.FinanceStats;
import com.velrodor.sdk.market.data.Fundamentals;
import com.velrodor.sdk.market.data.IndicatorSeries;
import com.velrodor.sdk.market.data.LevelItem;
import com.velrodor.sdk.market.data.MoneyFlow;
import com.velrodor.sdk.market.data.SectorInfo;
import com.velrodor.sdk.market.data.TickData;
import com.velrodor.sdk.market.internal.model.CodeEntity;
import com.velrodor.sdk.market.internal.model.QuoteSnapshot;
import com.velrodor.taf.protocol2.ByteIntPair;
import com.velrodor.taf.protocol2.CodeValue;
import com.velrodor.taf.protocol2.DetailStats;
import com.velrodor.taf.protocol2.FeatureConfig;
import com.velrodor.taf.protocol2.FiveStrings;
import com.velrodor.taf.protocol2.KeyValuePair;
import com.velrodor.taf.protocol2.MarketSummary;
import com.velrodor.taf.protocol2.ParamEntry;
import com.velrodor.taf.protocol2.Point3i;
import com.velrodor.taf.protocol2.PrimaryRequest;
import com.velrodor.taf.protocol2.PriceRecord;
import com.velrodor.taf.protocol2.QuoteData2;
import com.velrodor.taf.protocol2.QuoteDetail;
import com.velrodor.taf.protocol2.QuoteDoubles;
import com.velrodor.taf.protocol2.QuoteInfo;
import com.velrodor.taf.protocol2.QuoteInfo2;
import com.velrodor.taf.protocol2.QuotePair;
import com.velrodor.taf.protocol2.QuoteSnapshot2;
import com.velrodor.taf.protocol2.RangeRequest2;
import com.velrodor.taf.protocol2.Record8;
import com.velrodor.taf.protocol2.StockInfo;
import com.velrodor.taf.protocol2.StockQuote3;
import com.velrodor.taf.protocol2.StockQuote4;
import com.velrodor.taf.protocol2.StockSnapshot;
import com.velrodor.taf.protocol2.TradeRecord4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据转换辅助类
 */
public final class DataConverter {

    /**
     * 将{@link CodeEntity}数据转换为{@link UPMarketData}类型的数据
     *
     * @param data 需要转换的数据
     * @return 转换之后的数据
     */
    public static UPMarketData toMarketData(CodeEntity data) {
        // A null entity gives null. Otherwise every field is copied straight across, and
        // usedNameId is stored as tradeStatus.
        if (data == null) {
            return null;
        }
        UPMarketData marketData = new UPMarketData();
        marketData.setCode = data.setCode;
        marketData.code = data.code;
        marketData.name = data.name;
        marketData.category = data.category;
        marketData.status = data.status;
        marketData.precision = data.precise;
        marketData.tradeStatus = data.usedNameId;
        marketData.unit = data.unit;
        return marketData;
    }

    /**
     * 将{@link Point3i}数组转换为short二维数组
     *
     * @param ranges 数组
     * @return short二维数组
     */
    public static short[][] convertRanges(Point3i[] ranges) {
        // Null or empty input gives null, not an empty array. Callers must handle that case
        // separately from a list that merged down to a single segment.
        if (ranges == null || ranges.length == 0) {
            return null;
        }

        // The working array is sized for the worst case, where no segments merge. Slots that
        // merging frees are zeroed and later overwritten, and the tail is cut off at the end.
        short[][] result = new short[ranges.length][2];
        // The first entry's x is the reference type. Each entry whose x differs is converted with
        // the flag true, and entries that match use false.
        int rangeType = ranges[0].x;
        int index = 0;
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i].x != rangeType) {
                result[index][0] = TimeConverter.hhmmToMinutes(ranges[i].y, true);
                result[index][1] = TimeConverter.hhmmToMinutes(ranges[i].z, true);
            } else {
                result[index][0] = TimeConverter.hhmmToMinutes(ranges[i].y, false);
                result[index][1] = TimeConverter.hhmmToMinutes(ranges[i].z, false);
            }

            // 与上一段的间隔在0到1之间时将其合并
            if (index > 0 && result[index][0] - result[index - 1][1] >= 0 && result[index][0] - result[index - 1][1] <= 1) {
                // When merging, the previous segment takes the current end, and index stays where
                // it is, so the next range is written into this same slot.
                result[index - 1][1] = result[index][1];
                result[index][0] = 0;
                result[index][1] = 0;
            } else {
                index++;
            }
        }

        // Only the first index rows are live. System.arraycopy copies the row references, so
        // returnResult shares its inner arrays with result.
        short[][] returnResult = new short[index][2];
        System.arraycopy(result, 0, returnResult, 0, index);

        return returnResult;
    }

    /**
     * 将{@link StockQuote3}数据转换为{@link QuoteSnapshot}类型的数据
     *
     * @param stockQuote 行情数据
     * @return 转换之后的数据
     */
    public static QuoteSnapshot toStockInfo(StockQuote3 stockQuote) {
        // Null input gives null. The fields are moved across as the assignments below show;
        // several take a differently named source field.
        if (stockQuote == null) {
            return null;
        }
        QuoteSnapshot stockInfo = new QuoteSnapshot();
        stockInfo.marketType = stockQuote.market;
        stockInfo.code = stockQuote.code;
        stockInfo.name = stockQuote.name;
        // decimalPlaces is derived from the market type and the volume field through
        // RequestHelper, and the result decides whether legacyFlag gets set.
        stockInfo.decimalPlaces = RequestHelper.mapSubTypeCode(stockInfo.marketType, stockQuote.volume);
        if (stockInfo.decimalPlaces == 11 || stockInfo.decimalPlaces == 12) {
            // legacyFlag is filled only when the mapped code is 11 or 12. For every other code it
            // keeps its default value.
            stockInfo.legacyFlag = RequestHelper.mapOrderCode(stockInfo.decimalPlaces, stockQuote.volume);
        }
        stockInfo.updateTime = stockQuote.volume;
        stockInfo.lastPrice = stockQuote.amount;
        stockInfo.previousClose = stockQuote.ask;
        stockInfo.status = RequestHelper.mapStatusCode(stockQuote.status);
        stockInfo.highPrice = stockQuote.bid;
        stockInfo.lowPrice = stockQuote.high;
        // The flag characters 'y', 'Y', 't' and 'T' count as true, and any other character gives
        // false.
        stockInfo.suspended = stockQuote.tradeFlag == 'y' || stockQuote.tradeFlag == 'Y' || stockQuote.tradeFlag == 't' || stockQuote.tradeFlag == 'T';
        stockInfo.limitUp = stockQuote.suspendFlag == 'y' || stockQuote.suspendFlag == 'Y' || stockQuote.suspendFlag == 't' || stockQuote.suspendFlag == 'T';
        // This is true only when tradeCount is exactly 1.
        stockInfo.limitDown = stockQuote.tradeCount == 1;
        // Only the first level's code is used. If levels is null or empty, volumeScale keeps its
        // default.
        if (stockQuote.levels != null && stockQuote.levels.length > 0) {
            stockInfo.volumeScale = stockQuote.levels[0].code;
        }
        return stockInfo;
    }

    /**
     * 将{@link RangeRequest2}数组转换为{@link Fundamentals}类型的数据
     *
     * @param key         key值
     * @param rangeValues 数据
     * @return 转换之后的数据
     */
    public static Fundamentals toPriceLimit(long key, RangeRequest2[] rangeValues) {
        // Null or empty input gives null, and the key is stored only when a result is returned.
        if (rangeValues == null || rangeValues.length == 0) {
            return null;
        }
        Fundamentals priceLimit = new Fundamentals();
        priceLimit.key = key;
        for (RangeRequest2 value : rangeValues) {
            // The first element whose a is 0 or 1 sets rangeCode through mapRangeCode and ends the
            // loop. Every element before it overwrites rangeCode through mapNoticeCode. For a
            // values [5, 7, 1], rangeCode is written from 5, then from 7, then from 1 through the
            // range mapping. With no 0 or 1 present, the last element wins.
            if (value.a == 0 || value.a == 1) {
                priceLimit.rangeCode = RequestHelper.mapRangeCode(value.b);
                break;
            } else {
                priceLimit.rangeCode = RequestHelper.mapNoticeCode(value.b);
            }
        }
        return priceLimit;
    }

    /**
     * 将{@link StockSnapshot}数组转换为{@link UPMarketData}类型的List
     *
     * @param stockSnapshots 数组
     * @return 转换之后的UPMarketData类型的List
     */
    public static List<UPMarketData> toMarketDataList(StockSnapshot[] stockSnapshots) {
        // Null or empty input gives null. Otherwise there is one UPMarketData per snapshot, in
        // input order, and each optional sub-block fills its own group of fields only when that
        // block is present.
        if (stockSnapshots == null || stockSnapshots.length == 0) {
            return null;
        }

        List<UPMarketData> marketDataList = new ArrayList<UPMarketData>();
        for (StockSnapshot snapshot : stockSnapshots) {
            UPMarketData marketData = new UPMarketData();
            marketData.setCode = snapshot.level;
            marketData.code = snapshot.symbol;
            marketData.name = snapshot.name;
            marketData.status = snapshot.status;
            marketData.precision = snapshot.status;
            // The finance block supplies the price fields. changeRate and amplitude arrive scaled
            // by 100, so 250 becomes 2.5. applyLimitInfo runs only here, after setCode has been
            // assigned above, because it copies setCode into the plate member.
            if (snapshot.finance != null) {
                marketData.close = snapshot.finance.open;
                marketData.change = snapshot.finance.turnoverRate;
                marketData.changeRate = snapshot.finance.peRatio / 100.0;
                marketData.amplitude = snapshot.finance.pbRatio / 100.0;
                marketData.high = snapshot.finance.high;
                marketData.low = snapshot.finance.low;
                marketData.open = snapshot.finance.close;
                marketData.preClose = snapshot.finance.prevClose;
                marketData.volume = snapshot.finance.volume;
                marketData.turnover = snapshot.finance.amount;
                applyLimitInfo(snapshot.finance.finance, snapshot.finance.extra, marketData);
            }
            if (snapshot.orderBook != null) {
                // The order-book block fills the series fields. seriesClose is scaled down by 100
                // and mirrored into turnoverRate, and seriesCountB and seriesCountC are mirrored
                // into tradeDate and tradeTime.
                marketData.seriesStartTime = snapshot.orderBook.startTime;
                marketData.seriesTotal = snapshot.orderBook.total;
                marketData.seriesEndTime = snapshot.orderBook.endTime;
                marketData.seriesSequence = snapshot.orderBook.sequence;
                marketData.seriesOpen = snapshot.orderBook.open;
                marketData.seriesHigh = snapshot.orderBook.high;
                marketData.seriesLow = snapshot.orderBook.low;
                marketData.seriesClose = snapshot.orderBook.close / 100.0;
                marketData.turnoverRate = marketData.seriesClose;
                marketData.seriesTypeA = snapshot.orderBook.typeA;
                // tradeStatus is first set from the order book. The trades block further down may
                // overwrite it when level is 0, 1 or 3.
                marketData.tradeStatus = RequestHelper.mapNoticeCode(snapshot.orderBook.typeB);
                marketData.seriesCountB = snapshot.orderBook.countB;
                marketData.seriesCountC = snapshot.orderBook.countC;
                marketData.tradeDate = marketData.seriesCountB;
                marketData.tradeTime = marketData.seriesCountC;
                marketData.seriesCountA = snapshot.orderBook.countA;
                // level2Data is created lazily and shared. Whichever of the order-book or trades
                // blocks runs first creates it, and the other adds its fields to the same object.
                if (marketData.level2Data == null) {
                    marketData.level2Data = new UPMarketData.Level2Data();
                }
                marketData.level2Data.buyPrice = snapshot.orderBook.prices;
                marketData.level2Data.buyQty = snapshot.orderBook.volumes;
                marketData.level2Data.sellPrice = snapshot.orderBook.rates;
                marketData.level2Data.sellQty = snapshot.orderBook.times;
                marketData.level2Data.buyOrderCount = snapshot.orderBook.flagsA;
                marketData.level2Data.sellOrderCount = snapshot.orderBook.flagsB;
            }
            if (snapshot.stats != null) {
                marketData.statsHigh = snapshot.stats.high;
                marketData.statsVolume = snapshot.stats.volume;
                marketData.statsLow = (long) snapshot.stats.low;
            }
            if (snapshot.depth != null) {
                marketData.depthAmount = snapshot.depth.amount;
                marketData.depthFlag = snapshot.depth.flag;
                marketData.depthClose = snapshot.depth.close;
                marketData.depthVolume = snapshot.depth.volume;
                marketData.depthName = snapshot.depth.name;
                marketData.depthMarket = snapshot.depth.market;
                marketData.depthOpen = snapshot.depth.open;
                // depthChange is open minus high, and depthChangeRate divides that by high. For
                // open 11 and high 10, the change is 1 and the rate is 0.1. When high is 0, the
                // rate stays at its default.
                marketData.depthChange = snapshot.depth.open - snapshot.depth.high;
                if (snapshot.depth.high != 0) {
                    marketData.depthChangeRate = marketData.depthChange / snapshot.depth.high;
                }
                marketData.depthLevel = snapshot.depth.level;
            }
            if (snapshot.trades != null) {
                // Only levels 0, 1 and 3 take tradeStatus from the trade count through
                // mapReportCode. Other levels keep whatever the order book set.
                if (snapshot.level == 0 || snapshot.level == 1 || snapshot.level == 3) {
                    marketData.tradeStatus = RequestHelper.mapReportCode(snapshot.trades.count);
                }
                marketData.tradesOpen = snapshot.trades.open;
                // tradesHigh is scaled down by 100 and also copied into riseSpeed.
                marketData.tradesHigh = snapshot.trades.high / 100.0;
                marketData.riseSpeed = marketData.tradesHigh;
                if (marketData.level2Data == null) {
                    marketData.level2Data = new UPMarketData.Level2Data();
                }
                marketData.level2Data.bidAskRate = snapshot.trades.low;
                marketData.level2Data.bidAskDiff = snapshot.trades.close;
                marketData.level2Data.tradeWeightedAvg = snapshot.trades.volume;
                marketData.level2Data.tradeStrength = snapshot.trades.amount;
                marketData.level2Data.bigBuyCoefficient = snapshot.trades.bidVolume;
                marketData.level2Data.bigSellCoefficient = snapshot.trades.askVolume;
                // totalBuyQty holds the sum of bid and ask volume, and totalSellQty holds their
                // difference. With bid 300 and ask 100, that gives 400 and 200, so
                // bigBuyDeviationDegree is 200 / 400 = 0.5. The zero guard leaves it at 0.0 when
                // both volumes sum to zero.
                marketData.level2Data.totalBuyQty = snapshot.trades.bidVolume + snapshot.trades.askVolume;
                marketData.level2Data.totalSellQty = snapshot.trades.bidVolume - snapshot.trades.askVolume;
                marketData.level2Data.bigBuyDeviationDegree = 0.0;
                if (marketData.level2Data.totalBuyQty != 0) {
                    marketData.level2Data.bigBuyDeviationDegree = marketData.level2Data.totalSellQty / (double) marketData.level2Data.totalBuyQty;
                }
            }
            if (snapshot.summary != null) {
                marketData.summaryMin = snapshot.summary.minPrice;
                marketData.summaryMax = snapshot.summary.maxPrice;
                // Only the avg, open and close summary prices are divided by 100. Min and max are
                // copied unscaled.
                marketData.summaryAvg = snapshot.summary.avgPrice / 100.0;
                marketData.summaryOpen = snapshot.summary.openPrice / 100.0;
                marketData.summaryClose = snapshot.summary.closePrice / 100.0;
            }
            if (snapshot.tick != null) {
                // The net flow is open + low - high - close. The ratio doubles it and divides by
                // the sum of all eight tick fields. For example, open 10, low 5, high 3 and close
                // 2 with the other fields at 0 give a net of 10, a total of 20 and a ratio of 1.0.
                // With a total of 0, the ratio is left unset.
                marketData.tickNetFlow = snapshot.tick.open + snapshot.tick.low - snapshot.tick.high - snapshot.tick.close;
                double amount2 = snapshot.tick.open + snapshot.tick.low + snapshot.tick.volume + snapshot.tick.riseCount + snapshot.tick.high + snapshot.tick.close + snapshot.tick.amount + snapshot.tick.fallCount;
                if (amount2 != 0) {
                    marketData.tickNetFlowRatio = marketData.tickNetFlow * 2.0 / amount2;
                }
            }

            marketDataList.add(marketData);
        }
        return marketDataList;
    }

    /**
     * 将{@link TradeRecord4}数组转换为{@link SectorInfo}类型的List
     *
     * @param records TradeRecord4数组
     * @return 转换之后的SectorInfo类型的List
     */
    public static List<SectorInfo> toTickList(TradeRecord4[] records) {
        // Null or empty input gives null. Otherwise each record maps one to one, in order, onto a
        // SectorInfo.
        if (records == null || records.length == 0) {
            return null;
        }
        List<SectorInfo> sectorInfoList = new ArrayList<SectorInfo>();
        for (TradeRecord4 record : records) {
            SectorInfo sectorInfo = new SectorInfo();
            sectorInfo.side = record.side;
            sectorInfo.seq = record.seq;
            sectorInfo.price = record.price;
            sectorInfo.quantity = record.quantity;
            sectorInfo.orderType = record.orderType;
            sectorInfoList.add(sectorInfo);
        }
        return sectorInfoList;
    }

    /**
     * 将{@link Record8}转换为{@link DetailRecord}类型的数据
     *
     * @param records Record8数组
     * @return 转换之后的DetailRecord类型的List
     */
    public static List<DetailRecord> toDetailList(Record8[] records) {
        // Null or empty input gives null. beginTime is narrowed to int with a cast, so any bits
        // beyond the int range are dropped.
        if (records == null || records.length == 0) {
            return null;
        }
        List<DetailRecord> detailRecordList = new ArrayList<DetailRecord>();
        for (Record8 record : records) {
            DetailRecord detailRecord = new DetailRecord();
            detailRecord.time = (int) record.beginTime;
            detailRecord.ratio = record.ratio;
            detailRecord.volume = record.openVolume;
            detailRecord.periodType = record.periodType;
            detailRecordList.add(detailRecord);
        }
        return detailRecordList;
    }

    /**
     * 将{@link QuoteData2}数组转换为{@link IndicatorSeries}类型的List
     *
     * @param type  指标类型
     * @param value 指标对应的数值
     * @param data  指标数据
     * @return 转换之后的IndicatorSeries类型的List
     */
    public static List<IndicatorSeries> toSingleIndicatorList(int type, double value, QuoteData2[] data) {
        // The single series is wrapped in one-entry maps and passed to toIndicatorList with
        // skipEmptyData false. The result therefore always holds exactly one IndicatorSeries,
        // whose points array stays null when data is null or empty.
        Map<Integer, QuoteData2[]> dataMap = new HashMap<Integer, QuoteData2[]>(1);
        dataMap.put(type, data);
        Map<Integer, Double> valuesMap = new HashMap<Integer, Double>(1);
        valuesMap.put(type, value);
        return toIndicatorList(dataMap, valuesMap, false);
    }

    /**
     * 将{@link QuoteData2}数组转换为{@link IndicatorSeries}类型的List，结果按类型升序排列
     *
     * @param dataMap       数据Map
     * @param values        指标对应的数值
     * @param skipEmptyData 是否跳过空的指标数据
     * @return 转换之后的IndicatorSeries类型的List
     */
    public static List<IndicatorSeries> toIndicatorList(Map<Integer, QuoteData2[]> dataMap, Map<Integer, Double> values, boolean skipEmptyData) {
        // The values map drives the loop, and a type that appears only in dataMap is ignored.
        // dataMap must be non-null whenever values has entries, because it is dereferenced for
        // each key.
        if (values == null || values.size() == 0) {
            return null;
        }

        List<IndicatorSeries> indicatorList = new ArrayList<IndicatorSeries>();

        for (Map.Entry<Integer, Double> entry : values.entrySet()) {
            Integer type = entry.getKey();
            Double value = entry.getValue();
            QuoteData2[] data = dataMap.get(type);

            IndicatorSeries indicatorData = new IndicatorSeries();
            // The type key is stored in date, and the paired value is stored in preClose. The
            // insertion step below sorts on date.
            indicatorData.date = type;
            indicatorData.preClose = value;
            if (data != null && data.length > 0) {
                indicatorData.points = new IndicatorSeries.IndicatorPoint[data.length];
                for (int i = 0; i < data.length; i++) {
                    indicatorData.points[i] = new IndicatorSeries.IndicatorPoint();
                    indicatorData.points[i].time = data[i].kind;
                    indicatorData.points[i].price = data[i].openPrice;
                    indicatorData.points[i].avgPrice = data[i].closePrice;
                    indicatorData.points[i].volume = data[i].volume;
                    indicatorData.points[i].amount = data[i].turnover;
                    indicatorData.points[i].buyVolume = data[i].highPrice;
                    indicatorData.points[i].value = data[i].ratio;
                    indicatorData.points[i].sellVolume = data[i].timestamp;
                }
            } else if (skipEmptyData) {
                continue;
            }

            // This is an insertion sort on date. The series goes before the first element with a
            // larger date, so whatever order the HashMap hands out, types 5, 2, 9 end up as [2, 5,
            // 9]. Map keys are unique, so equal dates cannot occur.
            int pos = 0;
            for (; pos < indicatorList.size(); pos++) {
                if (indicatorList.get(pos).date > type) {
                    break;
                }
            }
            indicatorList.add(pos, indicatorData);
        }

        return indicatorList;
    }

    /**
     * 将{@link DetailStats}数组转换为{@link FinanceItem}类型的List
     *
     * @param detailDataList DetailStats数组
     * @return 转换之后的FinanceItem类型的List
     */
    public static List<FinanceItem> toFinanceList(DetailStats[] detailDataList) {
        // Null or empty input gives null. date and time are filled only when the nested detail
        // object exists, and keep their defaults otherwise.
        if (detailDataList == null || detailDataList.length == 0) {
            return null;
        }
        List<FinanceItem> detailList = new ArrayList<FinanceItem>();
        for (DetailStats detail : detailDataList) {
            FinanceItem detailData = new FinanceItem();
            detailData.open = detail.bidPrice;
            detailData.high = detail.askPrice;
            detailData.low = detail.bidVolume;
            detailData.close = detail.askVolume;
            detailData.volume = detail.lastPrice;
            detailData.amount = detail.tradeTime;
            detailData.preClose = detail.change;
            if (detail.detail != null) {
                detailData.date = detail.detail.version;
                detailData.time = detail.detail.minor;
            }
            detailList.add(detailData);
        }

        return detailList;

    }

    /**
     * 将{@link MarketSummary}数据转换为{@link FinanceStats}类型的数据
     *
     * @param data MarketSummary数据
     * @return 转换之后的FinanceStats
     */
    public static FinanceStats toMarketSummary(MarketSummary data) {
        // Null gives null, which lets toFlowList pass optional sub-objects straight in. The eight
        // summary fields map in order onto the inflow and outflow pairs.
        if (data == null) {
            return null;
        }
        FinanceStats marketSummary = new FinanceStats();
        marketSummary.superLargeInflow = data.open;
        marketSummary.superLargeOutflow = data.high;
        marketSummary.largeInflow = data.low;
        marketSummary.largeOutflow = data.close;
        marketSummary.mediumInflow = data.volume;
        marketSummary.mediumOutflow = data.amount;
        marketSummary.smallInflow = data.riseCount;
        marketSummary.smallOutflow = data.fallCount;
        return marketSummary;
    }

    /**
     * 将{@link StockInfo}数组转换为{@link AnalysisData}类型的List
     *
     * @param stockInfos StockInfo数组
     * @return 转换之后的AnalysisData类型的List
     */
    public static List<AnalysisData> toAnalysisList(StockInfo[] stockInfos) {
        // Null or empty input gives null. changeRate arrives scaled by 100.
        if (stockInfos == null || stockInfos.length == 0) {
            return null;
        }
        List<AnalysisData> analysisDataList = new ArrayList<AnalysisData>();
        for (StockInfo stockInfo : stockInfos) {
            AnalysisData analysisData = new AnalysisData();
            analysisData.setCode = stockInfo.market;
            analysisData.code = stockInfo.code;
            analysisData.name = stockInfo.name;
            analysisData.close = stockInfo.preClose;
            analysisData.change = stockInfo.low;
            analysisData.changeRate = stockInfo.high / (double) 100;
            // Markets 0 and 1 map the flag through mapReportCode, and every other market uses
            // mapNoticeCode.
            if (stockInfo.market == 0 || stockInfo.market == 1) {
                analysisData.tradeStatus = RequestHelper.mapReportCode(stockInfo.flag);
            } else {
                analysisData.tradeStatus = RequestHelper.mapNoticeCode(stockInfo.flag);
            }
            // Six QuoteDoubles slots become six PriceStat objects. Any slot that is null leaves
            // its flow field null.
            analysisData.mainFlow = toPriceStat(stockInfo.buyOne);
            analysisData.superLargeFlow = toPriceStat(stockInfo.buyTwo);
            analysisData.largeFlow = toPriceStat(stockInfo.sellOne);
            analysisData.mediumFlow = toPriceStat(stockInfo.sellTwo);
            analysisData.smallFlow = toPriceStat(stockInfo.extraA);
            analysisData.netInflow = toPriceStat(stockInfo.extraB);

            // This call runs after setCode has been assigned, so the plate member it may create
            // carries this item's market code.
            applyLimitInfo(stockInfo.kline, stockInfo.trade, analysisData);
            analysisDataList.add(analysisData);
        }
        return analysisDataList;
    }

    private static AnalysisData.PriceStat toPriceStat(QuoteDoubles data) {
        // Null gives null. The twelve doubles are read as six value/ratio pairs.
        if (data == null) {
            return null;
        }
        AnalysisData.PriceStat priceStat = new AnalysisData.PriceStat();
        priceStat.value1 = data.value1;
        // Only the first ratio is doubled before scaling. A raw 150 gives 3.0 here, while the same
        // 150 in the later ratios gives 1.5.
        priceStat.ratio1 = data.value2 * 2. / 100;
        priceStat.value2 = data.value3;
        priceStat.ratio2 = data.value4 / 100.;
        priceStat.value3 = data.value5;
        priceStat.ratio3 = data.value6 / 100.;
        priceStat.value4 = data.value7;
        priceStat.ratio4 = data.value8 / 100.;
        priceStat.value5 = data.value9;
        priceStat.ratio5 = data.value10 / 100.;
        priceStat.value6 = data.value11;
        priceStat.ratio6 = data.value12 / 100.;
        // The net fields repeat the first pair, so they always match value1 and ratio1.
        priceStat.netAmount = priceStat.value1;
        priceStat.netRatio = priceStat.ratio1;
        return priceStat;
    }

    /**
     * 将{@link PriceRecord}数组转换为{@link MoneyFlow}类型的List
     *
     * @param moneyFlows PriceRecord数组
     * @return 转换之后的MoneyFlow类型的List
     */
    public static List<MoneyFlow> toMoneyFlowList(PriceRecord[] moneyFlows) {
        // Null or empty input gives null. Each record's items turn into levels in order, and a
        // record with no items keeps items null.
        if (moneyFlows == null || moneyFlows.length == 0) {
            return null;
        }
        List<MoneyFlow> moneyFlow2List = new ArrayList<MoneyFlow>();
        for (PriceRecord moneyFlow : moneyFlows) {
            MoneyFlow moneyFlow2 = new MoneyFlow();
            moneyFlow2.timestamp = moneyFlow.timestamp;
            moneyFlow2.price = moneyFlow.price;
            moneyFlow2.volume = moneyFlow.volume;
            moneyFlow2.amount = moneyFlow.amount;
            moneyFlow2.flag = moneyFlow.flag;

            if (moneyFlow.items != null && moneyFlow.items.length > 0) {
                moneyFlow2.items = new MoneyFlow.MoneyFlowLevel[moneyFlow.items.length];
                for (int i = 0; i < moneyFlow.items.length; i++) {
                    moneyFlow2.items[i] = new MoneyFlow.MoneyFlowLevel();
                    // Each level's volume comes from the item's startTime, and its type is mapped
                    // from duration through mapSignCode.
                    moneyFlow2.items[i].volume = moneyFlow.items[i].startTime;
                    moneyFlow2.items[i].type = RequestHelper.mapSignCode(moneyFlow.items[i].duration);
                }
            }

            moneyFlow2List.add(moneyFlow2);
        }
        return moneyFlow2List;
    }

    /**
     * 将{@link QuoteSnapshot2}数组转换为BidAskInfo类型的数据
     *
     * @param buyQuote  买盘数据
     * @param saleQuote 卖盘数据
     * @return 转换之后的BidAskInfo类型的数据
     */
    public static BidAskInfo toBidAskInfo(QuoteSnapshot2[] buyQuote, QuoteSnapshot2[] saleQuote) {
        // A BidAskInfo is always returned, even when both sides are empty. Each side's array is
        // null when its input is null or empty.
        BidAskInfo bidAskInfo = new BidAskInfo();
        bidAskInfo.buyList = toBidAskLevels(buyQuote);
        bidAskInfo.sellList = toBidAskLevels(saleQuote);
        return bidAskInfo;
    }

    private static BidAskInfo.BidAskLevel[] toBidAskLevels(QuoteSnapshot2[] quoteList) {
        // Null or empty input gives null. Otherwise there is one level per quote, in input order,
        // carrying lastPrice, volume and turnover.
        if (quoteList == null || quoteList.length == 0) {
            return null;
        }
        BidAskInfo.BidAskLevel[] bidAskLevels = new BidAskInfo.BidAskLevel[quoteList.length];
        for (int i = 0; i < quoteList.length; i++) {
            bidAskLevels[i] = new BidAskInfo.BidAskLevel();
            bidAskLevels[i].price = quoteList[i].lastPrice;
            bidAskLevels[i].volume = quoteList[i].volume;
            bidAskLevels[i].bigVolume = quoteList[i].turnover;
        }
        return bidAskLevels;
    }

    /**
     * 将{@link ParamEntry}数组转换为{@link BoardQuote}类型的List
     *
     * @param entryList ParamEntry数组
     * @return 转换之后的BoardQuote类型的List
     */
    public static List<BoardQuote> toRankList(ParamEntry[] entryList) {
        // Null or empty input gives null. Each entry's params map must be non-null, because it is
        // read without a check.
        if (entryList == null || entryList.length == 0) {
            return null;
        }
        List<BoardQuote> boardQuoteList = new ArrayList<BoardQuote>();
        for (ParamEntry entry : entryList) {
            BoardQuote boardQuote = new BoardQuote();
            boardQuote.setCode = entry.code;
            boardQuote.code = entry.name;
            boardQuote.name = entry.remark;

            // PriceNow and RiseNow are parsed outside any try block, so a value that does not
            // parse as a number throws out of this method.
            if (entry.params.containsKey("PriceNow")) {
                boardQuote.close = Double.parseDouble(entry.params.get("PriceNow"));
            }
            if (entry.params.containsKey("RiseNow")) {
                boardQuote.changeRate = Double.parseDouble(entry.params.get("RiseNow"));
            }

            // Both detail objects are always created, so callers can read them without a null
            // check. A missing key just leaves that field at its default.
            boardQuote.buyDetail = new BoardQuote.RankDetail();
            boardQuote.sellDetail = new BoardQuote.RankDetail();

            if (entry.name.equals("000979")) {
                Log.d("debug_user", "break");
            }
            // A parse failure stops the rest of the buy group only. For example, if buyTimes fails
            // then buyTotal and buyVolume stay unset, but the sell group below is still tried.
            // Times uses Integer.parseInt, so a value such as "3.0" fails, while volume is parsed
            // as a double and truncated, so "1234.9" becomes 1234.
            try {
                if (entry.params.containsKey("buyTimes")) {
                    boardQuote.buyDetail.times = Integer.parseInt(entry.params.get("buyTimes"));
                }
                if (entry.params.containsKey("buyTotal")) {
                    boardQuote.buyDetail.total = Double.parseDouble(entry.params.get("buyTotal"));
                }
                if (entry.params.containsKey("buyVolume")) {
                    boardQuote.buyDetail.volume = (long) Double.parseDouble(entry.params.get("buyVolume"));
                }
            } catch (Exception e) {
            }

            // The sell fields are parsed in their own try block, so a bad buy value does not stop
            // them.
            try {
                if (entry.params.containsKey("sellTimes")) {
                    boardQuote.sellDetail.times = Integer.parseInt(entry.params.get("sellTimes"));
                }
                if (entry.params.containsKey("sellTotal")) {
                    boardQuote.sellDetail.total = Double.parseDouble(entry.params.get("sellTotal"));
                }
                if (entry.params.containsKey("sellVolume")) {
                    boardQuote.sellDetail.volume = (long) Double.parseDouble(entry.params.get("sellVolume"));
                }
            } catch (Exception e) {
            }

            boardQuoteList.add(boardQuote);
        }
        return boardQuoteList;
    }

    /**
     * 将{@link PrimaryRequest}数组转换为{@link DdeItem}类型的List
     *
     * @param moneyFlowLevels PrimaryRequest数组
     * @return 转换之后的DdeItem类型的List
     */
    public static List<DdeItem> toFlowList(PrimaryRequest[] moneyFlowLevels) {
        // Null or empty input gives null. Each of the three summaries goes through toMarketSummary
        // and stays null when its source is null.
        if (moneyFlowLevels == null || moneyFlowLevels.length == 0) {
            return null;
        }
        List<DdeItem> data = new ArrayList<DdeItem>();
        for (PrimaryRequest moneyFlowLevel : moneyFlowLevels) {
            DdeItem moneyFlowLevelData = new DdeItem();
            moneyFlowLevelData.time = moneyFlowLevel.mode;
            moneyFlowLevelData.firstStats = toMarketSummary(moneyFlowLevel.primary);
            moneyFlowLevelData.secondStats = toMarketSummary(moneyFlowLevel.secondary);
            moneyFlowLevelData.thirdStats = toMarketSummary(moneyFlowLevel.tertiary);
            data.add(moneyFlowLevelData);
        }
        return data;
    }

    /**
     * 将{@link FeatureConfig}数据转换为{@link ExtraInfo}类型的数据
     *
     * @param featureConfig FeatureConfig数据
     * @return 转换之后的ExtraInfo
     */
    public static ExtraInfo toExtendedDataList(FeatureConfig featureConfig) {
        // Null gives null. The two maps are converted independently, and each may come back null.
        if (featureConfig == null) {
            return null;
        }

        ExtraInfo extendedData = new ExtraInfo();
        extendedData.flag = featureConfig.flag;
        extendedData.text = featureConfig.text;
        extendedData.entries = toSparseLevels(featureConfig.entries);
        extendedData.extras = toSparseLevels(featureConfig.extras);
        return extendedData;
    }

    private static SparseArray<ExtraInfo.SummaryLevel[]> toSparseLevels(Map<Integer, FiveStrings[]> levels) {
        // A null or empty map gives null. Keys whose arrays are null or empty are skipped, so a
        // map that contains only such keys gives an empty SparseArray rather than null.
        if (levels == null || levels.isEmpty()) {
            return null;
        }
        SparseArray<ExtraInfo.SummaryLevel[]> marketLevels = new SparseArray<ExtraInfo.SummaryLevel[]>();
        for (Map.Entry<Integer, FiveStrings[]> entry : levels.entrySet()) {
            Integer market = entry.getKey();
            FiveStrings[] levelList = entry.getValue();
            if (levelList != null && levelList.length > 0) {
                ExtraInfo.SummaryLevel[] summaryLevels = new ExtraInfo.SummaryLevel[levelList.length];
                for (int i = 0; i < levelList.length; i++) {
                    summaryLevels[i] = new ExtraInfo.SummaryLevel();
                    summaryLevels[i].code = levelList[i].code;
                    summaryLevels[i].name = levelList[i].name;
                    summaryLevels[i].market = levelList[i].market;
                    summaryLevels[i].category = levelList[i].category;
                    summaryLevels[i].remark = levelList[i].remark;
                }
                marketLevels.put(market, summaryLevels);
            }
        }
        return marketLevels;
    }

    /**
     * 将{@link QuotePair}数组转换为{@link TickData}类型的List
     *
     * @param tickDatas QuotePair数组
     * @return 转换之后的TickData类型的List
     */
    public static List<TickData> toTrendList(QuotePair[] tickDatas) {
        // Null or empty input gives null. price is divided by 100, and either detail stays null
        // when its QuoteInfo is null.
        if (tickDatas == null || tickDatas.length == 0) {
            return null;
        }
        List<TickData> tickDataList = new ArrayList<TickData>();
        for (QuotePair tickData : tickDatas) {
            TickData minTickData = new TickData();
            minTickData.price = tickData.price / 100;
            minTickData.first = toLimitDetail(tickData.first);
            minTickData.second = toLimitDetail(tickData.second);
            tickDataList.add(minTickData);
        }
        return tickDataList;
    }

    /**
     * 将QuoteInfo转换为{@link TickData}类型的List
     *
     * @param quoteInfo QuoteInfo
     * @param value     数值
     * @return 转换之后的TickData类型的List
     */
    public static List<TickData> toTrendWithValue(QuoteInfo quoteInfo, double value) {
        // Null is returned when quoteInfo is null or has an empty name. value is scaled down by
        // 100, so 1234 becomes 12.34.
        TickData.TrendDetail limitDetail = toLimitDetail(quoteInfo);
        if (limitDetail == null || TextUtils.isEmpty(limitDetail.name)) {
            return null;
        }

        List<TickData> tickDataList = new ArrayList<TickData>(1);
        TickData minTickData = new TickData();
        minTickData.price = value / 100;
        // Codes 0 and 1 fill the first slot, and every other code fills the second. The unused
        // slot stays null, so the list always holds exactly one TickData.
        if (limitDetail.code == 0 || limitDetail.code == 1) {
            minTickData.first = limitDetail;
        } else {
            minTickData.second = limitDetail;
        }
        tickDataList.add(minTickData);
        return tickDataList;
    }

    private static TickData.TrendDetail toLimitDetail(QuoteInfo quoteDetailData) {
        // Null gives null. Only high is divided by 100, and the other fields are copied unchanged.
        if (quoteDetailData == null) {
            return null;
        }
        TickData.TrendDetail limitDetail = new TickData.TrendDetail();
        limitDetail.code = quoteDetailData.code;
        limitDetail.name = quoteDetailData.name;
        limitDetail.market = quoteDetailData.market;
        limitDetail.open = quoteDetailData.open;
        limitDetail.high = quoteDetailData.high / 100.;
        limitDetail.amount = quoteDetailData.amount;
        return limitDetail;
    }

    /**
     * 将{@link StockQuote4}类型的数组转换为{@link UPMarketData}类型的List
     *
     * @param stockQuoteList StockQuote4类型的数组
     * @return 转换之后的UPMarketData类型的List
     */
    public static List<UPMarketData> toExtendedDataList(StockQuote4[] stockQuoteList) {
        // Null or empty input gives null. setCode is taken from tradeStatus, and the branch below
        // picks the tradeStatus mapping from that same value.
        if (stockQuoteList == null || stockQuoteList.length == 0) {
            return null;
        }
        List<UPMarketData> marketDataList = new ArrayList<UPMarketData>();
        for (StockQuote4 stockQuote : stockQuoteList) {
            UPMarketData marketData = new UPMarketData();
            marketData.setCode = stockQuote.tradeStatus;
            marketData.code = stockQuote.name;
            marketData.name = stockQuote.code;
            marketData.close = stockQuote.open;
            marketData.change = stockQuote.low;
            marketData.changeRate = stockQuote.high / 100.0;
            // Values 0 and 1 map the market field through mapReportCode, and all other values use
            // mapNoticeCode.
            if (stockQuote.tradeStatus == 0 || stockQuote.tradeStatus == 1) {
                marketData.tradeStatus = RequestHelper.mapReportCode(stockQuote.market);
            } else {
                marketData.tradeStatus = RequestHelper.mapNoticeCode(stockQuote.market);
            }
            // seriesClose and tradesHigh are scaled down by 100 and mirrored into turnoverRate and
            // riseSpeed, the same pairing toMarketDataList uses.
            marketData.seriesClose = stockQuote.preClose / 100.0;
            marketData.turnoverRate = marketData.seriesClose;
            marketData.tradesHigh = stockQuote.close / 100.0;
            marketData.riseSpeed = marketData.tradesHigh;
            // A new IndexData is always attached. Each second field of a pair is doubled and then
            // scaled down by 100, so a raw 25 becomes 0.5.
            marketData.indexData = new UPMarketData.IndexData();
            marketData.indexData.buyBalance = stockQuote.change;
            marketData.indexData.sellBalance = 2.0 * stockQuote.changeRate / 100.0;
            marketData.indexData.prevBuyBalance = stockQuote.amplitude;
            marketData.indexData.prevSellBalance = 2.0 * stockQuote.turnover / 100.0;
            marketData.indexData.buyVolume = stockQuote.volume;
            marketData.indexData.sellVolume = 2.0 * stockQuote.amount / 100.0;
            marketData.indexData.turnoverRate = stockQuote.bid;
            marketData.indexData.avgPrice = 2.0 * stockQuote.ask / 100.0;
            marketData.indexData.limitUpCount = stockQuote.bidVolume;
            marketData.indexData.limitDownCount = 2.0 * stockQuote.askVolume / 100.0;
            marketData.status = stockQuote.flag;
            marketData.precision = stockQuote.flag;
            // This call runs after setCode is set, so any plate member it creates carries that
            // code.
            applyLimitInfo(stockQuote.extra, stockQuote.detail, marketData);
            marketDataList.add(marketData);
        }
        return marketDataList;
    }

    /**
     * 将{@link QuoteInfo2}数组转换为{@link UPMarketData}类型的List
     *
     * @param tag            写入每条数据的标记
     * @param marketDataList QuoteInfo2数组
     * @return 转换之后的UPMarketData类型的List
     */
    public static List<UPMarketData> toSimpleDataList(int tag, QuoteInfo2[] marketDataList) {
        // Null or empty input gives null. The same tag is written to every item so callers can
        // tell which list the items came from.
        if (marketDataList == null || marketDataList.length == 0) {
            return null;
        }

        List<UPMarketData> upMarketDataList = new ArrayList<UPMarketData>();
        for (QuoteInfo2 marketData : marketDataList) {
            UPMarketData upMarketData = new UPMarketData();
            upMarketData.setCode = marketData.market;
            upMarketData.code = marketData.code;
            upMarketData.name = marketData.name;
            upMarketData.close = marketData.price;
            upMarketData.turnover = marketData.turnover;
            upMarketData.listTag = tag;
            upMarketDataList.add(upMarketData);
        }
        return upMarketDataList;
    }

    /**
     * 将{@link CodeValue}数组合并转换为{@link LevelItem}类型的List，第二个数组按倒序添加
     *
     * @param levels1 CodeValue数组
     * @param levels2 CodeValue数组
     * @return 转换之后的LevelItem类型的List
     */
    public static List<LevelItem> toMergedList(CodeValue[] levels1, CodeValue[] levels2) {
        // Null is returned only when both arrays are null. Two empty arrays give an empty list.
        if (levels1 == null && levels2 == null) {
            return null;
        }

        List<LevelItem> levelDataList = new ArrayList<LevelItem>();
        // levels1 is added in its given order. levels2 is then appended back to front, so [a, b]
        // and [c, d, e] give a, b, e, d, c.
        if (levels1 != null) {
            for (CodeValue codeValue : levels1) {
                LevelItem levelData = new LevelItem();
                levelData.value = codeValue.price;
                levelData.setCode = codeValue.type;
                levelData.code = codeValue.code;
                levelDataList.add(levelData);
            }
        }
        if (levels2 != null && levels2.length > 0) {
            for (int i = levels2.length - 1; i >= 0; i--) {
                LevelItem levelData = new LevelItem();
                levelData.value = levels2[i].price;
                levelData.setCode = levels2[i].type;
                levelData.code = levels2[i].code;
                levelDataList.add(levelData);
            }
        }

        return levelDataList;
    }

    /**
     * 将{@link QuoteDetail}数据转换为{@link UPMarketData}类型的List，只填充最基本的字段
     *
     * @param detailQuote QuoteDetail数据
     * @return 转换之后的UPMarketData类型的List
     */
    public static List<UPMarketData> toSingleDataList(QuoteDetail detailQuote) {
        // Null gives null. Otherwise the list holds exactly one item, with changeRatio divided by
        // 100.
        if (detailQuote == null) {
            return null;
        }

        List<UPMarketData> upMarketDataList = new ArrayList<UPMarketData>();
        UPMarketData upMarketData = new UPMarketData();
        upMarketData.setCode = detailQuote.market;
        upMarketData.code = detailQuote.code;
        upMarketData.name = detailQuote.name;
        upMarketData.close = detailQuote.price;
        upMarketData.change = detailQuote.change;
        upMarketData.changeRate = detailQuote.changeRatio / 100.0;
        upMarketDataList.add(upMarketData);
        return upMarketDataList;
    }

    private static void applyLimitInfo(ByteIntPair limitInfo, KeyValuePair stockIndexInfo, BaseMarketData marketData) {
        // When limit info is present, tags is replaced by a new SparseArray even if no label
        // results, which leaves tags empty rather than null. Without limit info, tags is left
        // untouched.
        if (limitInfo != null) {
            marketData.tags = new SparseArray<String>();
            String desc = describeBoardStatus(limitInfo);
            marketData.boardLimitUp = limitInfo.flagA == 1;
            // boardDays is set only when flagA is 1, and it takes the count in valueC.
            if (marketData.boardLimitUp) {
                marketData.boardDays = limitInfo.valueC;
            }
            // The label is stored under key 100 only when describeBoardStatus returns a non-empty
            // string.
            if (! TextUtils.isEmpty(desc)) {
                marketData.tags.put(100, describeBoardStatus(limitInfo));
            }
        }

        if (stockIndexInfo != null) {
            // A present index pair replaces plates with a one-member list. The member's code is
            // read from marketData.setCode, so setCode must already be assigned before this call.
            marketData.plates = new ArrayList<BaseMarketData.PlateMember>();
            BaseMarketData.PlateMember member = new BaseMarketData.PlateMember();
            member.code = marketData.setCode;
            member.message = stockIndexInfo.key;
            member.detail = stockIndexInfo.value;
            marketData.plates.add(member);
        }
    }

    private static String describeBoardStatus(ByteIntPair info) {
        // The checks run in priority order: flagA first, then flagB, then valueD and valueE
        // together. When none of them applies, the empty string is returned.
        String text = "";
        if (info.flagA == 1) {
            // A count of 1 gives the single-board label. Any other count is prefixed to the
            // consecutive-board label, so valueC 3 gives "3连板".
            text = info.valueC == 1 ? "首板" : info.valueC + "连板";
        } else if (info.flagB == 1) {
            text = info.valueC == 1 ? "昨日涨停" : ("昨日" + info.valueC + "连板");
        } else if (info.valueD > 0 && info.valueE > 0) {
            // This applies only when both counts are positive, so valueD 5 and valueE 3 give
            // "5天3板".
            text = info.valueD + "天" + info.valueE + "板";
        }
        return text;
    }

    /**
     * 根据两个参数计算key值
     *
     * @param subType 子类型
     * @param period  周期
     * @return key值
     */
    public static int makeKey(int subType, int period) {
        // For example, subType 2 and period 5 give 3 * 10000 + 5 = 30005. Keys stay distinct only
        // while period lies in 0 to 9999, and a large subType can overflow int.
        return (subType + 1) * 10000 + period;
    }

}
