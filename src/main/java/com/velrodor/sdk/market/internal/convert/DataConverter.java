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
import com.velrodor.sdk.market.data.MoneyFlow2;
import com.velrodor.sdk.market.data.SectorInfo;
import com.velrodor.sdk.market.data.TickData;
import com.velrodor.sdk.market.internal.model.StockEntry;
import com.velrodor.sdk.market.internal.model.StockTypeInfo;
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
     * 将{@link StockEntry}数据转换为{@link UPMarketData}类型的数据
     *
     * @param data 需要转换的数据
     * @return 转换之后的数据
     */
    public static UPMarketData toMarketData(StockEntry data) {
        if (data == null) {
            return null;
        }
        UPMarketData marketData = new UPMarketData();
        marketData.U = data.a;
        marketData.V = data.b;
        marketData.W = data.d;
        marketData.ad = data.g;
        marketData.a = data.i;
        marketData.ab = data.j;
        marketData.af = data.l;
        return marketData;
    }

    /**
     * 将{@link Point3i}数组转换为short二维数组
     *
     * @param ranges 数组
     * @return short二维数组
     */
    public static short[][] convertRanges(Point3i[] ranges) {
        if (ranges == null || ranges.length == 0) {
            return null;
        }

        // Sized for the worst case, one row per input range; rows are merged in place and index
        // counts the rows kept, so only the first index rows are copied out at the end.
        short[][] result = new short[ranges.length][2];
        // The type of the first range is the reference: ranges of any other type are converted
        // with the second argument of hhmmToMinutes set to true, ranges of the same type with
        // false.
        int rangeType = ranges[0].a;
        int index = 0;
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i].a != rangeType) {
                result[index][0] = TimeConverter.hhmmToMinutes(ranges[i].b, true);
                result[index][1] = TimeConverter.hhmmToMinutes(ranges[i].c, true);
            } else {
                result[index][0] = TimeConverter.hhmmToMinutes(ranges[i].b, false);
                result[index][1] = TimeConverter.hhmmToMinutes(ranges[i].c, false);
            }

            // 与上一段的间隔在0到1之间时将其合并
            if (index > 0 && result[index][0] - result[index - 1][1] >= 0 && result[index][0] - result[index - 1][1] <= 1) {
                // The merged row takes the end of the later segment. The row at index is zeroed
                // and gets overwritten by the next range.
                result[index - 1][1] = result[index][1];
                result[index][0] = 0;
                result[index][1] = 0;
            } else {
                index++;
            }
        }

        // Never empty here, since the first range always yields one row. Rows are copied by
        // reference, so the returned rows are the same arrays as in result.
        short[][] returnResult = new short[index][2];
        System.arraycopy(result, 0, returnResult, 0, index);

        return returnResult;
    }

    /**
     * 将{@link StockQuote3}数据转换为{@link StockTypeInfo}类型的数据
     *
     * @param stockQuote 行情数据
     * @return 转换之后的数据
     */
    public static StockTypeInfo toStockInfo(StockQuote3 stockQuote) {
        if (stockQuote == null) {
            return null;
        }
        StockTypeInfo stockInfo = new StockTypeInfo();
        stockInfo.a = stockQuote.a;
        stockInfo.b = stockQuote.b;
        stockInfo.c = stockQuote.c;
        // The sub type is mapped with the market value stockInfo.a as context, so a must be
        // assigned before this line.
        stockInfo.d = RequestHelper.mapSubTypeCode(stockInfo.a, stockQuote.l);
        // Field n is filled only for mapped sub types 11 and 12 and keeps its default otherwise.
        if (stockInfo.d == 11 || stockInfo.d == 12) {
            stockInfo.n = RequestHelper.mapOrderCode(stockInfo.d, stockQuote.l);
        }
        stockInfo.o = stockQuote.l;
        stockInfo.e = stockQuote.m;
        stockInfo.f = stockQuote.o;
        stockInfo.g = RequestHelper.mapStatusCode(stockQuote.e);
        stockInfo.h = stockQuote.n;
        stockInfo.i = stockQuote.f;
        // Both flags accept the characters y, Y, t and T as true. Every other character, including
        // the default char, gives false.
        stockInfo.j = stockQuote.i == 'y' || stockQuote.i == 'Y' || stockQuote.i == 't' || stockQuote.i == 'T';
        stockInfo.k = stockQuote.j == 'y' || stockQuote.j == 'Y' || stockQuote.j == 't' || stockQuote.j == 'T';
        stockInfo.l = stockQuote.p == 1;
        // Only the first element of q is used. A null or empty q leaves m at its default.
        if (stockQuote.q != null && stockQuote.q.length > 0) {
            stockInfo.m = stockQuote.q[0].a;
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
        if (rangeValues == null || rangeValues.length == 0) {
            return null;
        }
        Fundamentals priceLimit = new Fundamentals();
        priceLimit.a = key;
        // A value whose a is 0 or 1 wins: its range code is used and the loop stops. Otherwise the
        // notice code of the last value seen stands, so with no 0 or 1 entry the last element
        // decides.
        for (RangeRequest2 value : rangeValues) {
            if (value.a == 0 || value.a == 1) {
                priceLimit.b = RequestHelper.mapRangeCode(value.b);
                break;
            } else {
                priceLimit.b = RequestHelper.mapNoticeCode(value.b);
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
        if (stockSnapshots == null || stockSnapshots.length == 0) {
            return null;
        }

        List<UPMarketData> marketDataList = new ArrayList<UPMarketData>();
        for (StockSnapshot snapshot : stockSnapshots) {
            UPMarketData marketData = new UPMarketData();
            marketData.U = snapshot.b;
            marketData.V = snapshot.c;
            marketData.W = snapshot.d;
            marketData.a = snapshot.a;
            if (snapshot.e != null) {
                marketData.X = snapshot.e.a;
                marketData.Y = snapshot.e.h;
                // The wire carries this value scaled by 100, so 1234 becomes 12.34. The same
                // division by 100 is used for every "/ 100.0" below.
                marketData.Z = snapshot.e.i / 100.0;
                marketData.b = snapshot.e.j / 100.0;
                marketData.c = snapshot.e.b;
                marketData.d = snapshot.e.c;
                marketData.e = snapshot.e.d;
                marketData.aa = snapshot.e.e;
                marketData.m = snapshot.e.f;
                marketData.n = snapshot.e.g;
                applyLimitInfo(snapshot.e.k, snapshot.e.l, marketData);
            }
            if (snapshot.f != null) {
                marketData.k = snapshot.f.a;
                marketData.l = snapshot.f.s;
                marketData.x = snapshot.f.b;
                marketData.y = snapshot.f.c;
                marketData.g = snapshot.f.h;
                marketData.h = snapshot.f.i;
                marketData.i = snapshot.f.j;
                marketData.j = snapshot.f.k / 100.0;
                marketData.z = snapshot.f.o;
                // This notice code can be replaced further down by the report code from
                // snapshot.k, for markets 0, 1 and 3 only. Keep this block before that one.
                marketData.ab = RequestHelper.mapNoticeCode(snapshot.f.p);
                marketData.A = snapshot.f.m;
                marketData.B = snapshot.f.n;
                marketData.C = snapshot.f.l;
                // Level2Data is created lazily and shared with the snapshot.k block below. Either
                // block may run first or alone, so each checks for null before writing.
                if (marketData.D == null) {
                    marketData.D = new UPMarketData.Level2Data();
                }
                marketData.D.a = snapshot.f.d;
                marketData.D.b = snapshot.f.e;
                marketData.D.c = snapshot.f.f;
                marketData.D.d = snapshot.f.g;
                marketData.D.e = snapshot.f.q;
                marketData.D.f = snapshot.f.r;
            }
            if (snapshot.g != null) {
                marketData.f = snapshot.g.b;
                marketData.r = snapshot.g.e;
                marketData.o = (long) snapshot.g.c;
            }
            if (snapshot.j != null) {
                marketData.K = snapshot.j.i;
                marketData.L = snapshot.j.j;
                marketData.M = snapshot.j.g;
                marketData.N = snapshot.j.h;
                marketData.O = snapshot.j.b;
                marketData.P = snapshot.j.c;
                marketData.Q = snapshot.j.d;
                // R is d minus e. S is that difference taken relative to e, for example d=110 and
                // e=100 give R=10 and S=0.1. S is skipped when e is zero, so it keeps its default
                // rather than becoming infinite or NaN.
                marketData.R = snapshot.j.d - snapshot.j.e;
                if (snapshot.j.e != 0) {
                    marketData.S = marketData.R / snapshot.j.e;
                }
                marketData.T = snapshot.j.m;
            }
            if (snapshot.k != null) {
                // The report code overrides the notice code set from snapshot.f, but only for
                // markets 0, 1 and 3.
                if (snapshot.b == 0 || snapshot.b == 1 || snapshot.b == 3) {
                    marketData.ab = RequestHelper.mapReportCode(snapshot.k.j);
                }
                marketData.p = snapshot.k.a;
                marketData.q = snapshot.k.b / 100.0;
                if (marketData.D == null) {
                    marketData.D = new UPMarketData.Level2Data();
                }
                marketData.D.g = snapshot.k.d;
                marketData.D.h = snapshot.k.e;
                marketData.D.i = snapshot.k.f;
                marketData.D.j = snapshot.k.g;
                marketData.D.k = snapshot.k.h;
                marketData.D.l = snapshot.k.i;
                // n is h plus i, o is h minus i, and m is o/n. For example h=300 and i=100 give
                // n=400, o=200 and m=0.5. m stays 0.0 when n is zero.
                marketData.D.n = snapshot.k.h + snapshot.k.i;
                marketData.D.o = snapshot.k.h - snapshot.k.i;
                marketData.D.m = 0.0;
                if (marketData.D.n != 0) {
                    marketData.D.m = marketData.D.o / (double) marketData.D.n;
                }
            }
            if (snapshot.l != null) {
                marketData.s = snapshot.l.a;
                marketData.t = snapshot.l.b;
                marketData.u = snapshot.l.c / 100.0;
                marketData.v = snapshot.l.d / 100.0;
                marketData.w = snapshot.l.e / 100.0;
            }
            if (snapshot.h != null) {
                marketData.H = snapshot.h.d + snapshot.h.f - snapshot.h.e - snapshot.h.g;
                double amount2 = snapshot.h.d + snapshot.h.f + snapshot.h.h + snapshot.h.j + snapshot.h.e + snapshot.h.g + snapshot.h.i + snapshot.h.k;
                if (amount2 != 0) {
                    marketData.I = marketData.H * 2.0 / amount2;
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
        if (records == null || records.length == 0) {
            return null;
        }
        List<SectorInfo> sectorInfoList = new ArrayList<SectorInfo>();
        for (TradeRecord4 record : records) {
            SectorInfo sectorInfo = new SectorInfo();
            sectorInfo.a = record.a;
            sectorInfo.b = record.e;
            sectorInfo.c = record.b;
            sectorInfo.d = record.c;
            sectorInfo.e = record.d;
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
        if (records == null || records.length == 0) {
            return null;
        }
        List<DetailRecord> detailRecordList = new ArrayList<DetailRecord>();
        for (Record8 record : records) {
            DetailRecord detailRecord = new DetailRecord();
            // The value of record.a is narrowed to int, so any value outside the int range is
            // truncated.
            detailRecord.a = (int) record.a;
            detailRecord.b = record.d;
            detailRecord.c = record.e;
            detailRecord.d = record.c;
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
        // This wraps a single type in one-entry maps and never skips empty data, so the result
        // always holds exactly one series, even when data is null.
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
        // Iteration is driven by values, not dataMap. Types present only in dataMap are ignored.
        // dataMap must be non-null whenever values is non-empty.
        if (values == null || values.size() == 0) {
            return null;
        }

        List<IndicatorSeries> indicatorList = new ArrayList<IndicatorSeries>();

        for (Map.Entry<Integer, Double> entry : values.entrySet()) {
            Integer type = entry.getKey();
            Double value = entry.getValue();
            QuoteData2[] data = dataMap.get(type);

            IndicatorSeries indicatorData = new IndicatorSeries();
            indicatorData.a = type;
            indicatorData.b = value;
            // A series with null or empty data keeps a null point array c, unless skipEmptyData
            // drops it entirely.
            if (data != null && data.length > 0) {
                indicatorData.c = new IndicatorSeries.IndicatorPoint[data.length];
                for (int i = 0; i < data.length; i++) {
                    indicatorData.c[i] = new IndicatorSeries.IndicatorPoint();
                    indicatorData.c[i].a = data[i].a;
                    indicatorData.c[i].b = data[i].b;
                    indicatorData.c[i].c = data[i].c;
                    indicatorData.c[i].d = data[i].d;
                    indicatorData.c[i].e = data[i].e;
                    indicatorData.c[i].f = data[i].f;
                    indicatorData.c[i].g = data[i].g;
                    indicatorData.c[i].h = data[i].h;
                }
            } else if (skipEmptyData) {
                continue;
            }

            // Insertion sort by type: the new series goes after every series whose type is less
            // than or equal to its own. The result is ascending whatever order the HashMap
            // iterates in. The cost is quadratic in the number of types.
            int pos = 0;
            for (; pos < indicatorList.size(); pos++) {
                if (indicatorList.get(pos).a > type) {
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
        if (detailDataList == null || detailDataList.length == 0) {
            return null;
        }
        List<FinanceItem> detailList = new ArrayList<FinanceItem>();
        for (DetailStats detail : detailDataList) {
            FinanceItem detailData = new FinanceItem();
            detailData.c = detail.b;
            detailData.d = detail.c;
            detailData.e = detail.d;
            detailData.f = detail.e;
            detailData.g = detail.f;
            detailData.h = detail.g;
            detailData.i = detail.h;
            if (detail.a != null) {
                detailData.a = detail.a.a;
                detailData.b = detail.a.c;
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
        if (data == null) {
            return null;
        }
        FinanceStats marketSummary = new FinanceStats();
        marketSummary.a = data.d;
        marketSummary.b = data.e;
        marketSummary.c = data.f;
        marketSummary.d = data.g;
        marketSummary.e = data.h;
        marketSummary.f = data.i;
        marketSummary.g = data.j;
        marketSummary.h = data.k;
        return marketSummary;
    }

    /**
     * 将{@link StockInfo}数组转换为{@link AnalysisData}类型的List
     *
     * @param stockInfos StockInfo数组
     * @return 转换之后的AnalysisData类型的List
     */
    public static List<AnalysisData> toAnalysisList(StockInfo[] stockInfos) {
        if (stockInfos == null || stockInfos.length == 0) {
            return null;
        }
        List<AnalysisData> analysisDataList = new ArrayList<AnalysisData>();
        for (StockInfo stockInfo : stockInfos) {
            AnalysisData analysisData = new AnalysisData();
            analysisData.U = stockInfo.a;
            analysisData.V = stockInfo.b;
            analysisData.W = stockInfo.c;
            analysisData.X = stockInfo.e;
            analysisData.Y = stockInfo.g;
            analysisData.Z = stockInfo.f / (double) 100;
            if (stockInfo.a == 0 || stockInfo.a == 1) {
                analysisData.ab = RequestHelper.mapReportCode(stockInfo.l);
            } else {
                analysisData.ab = RequestHelper.mapNoticeCode(stockInfo.l);
            }
            analysisData.a = toPriceStat(stockInfo.h);
            analysisData.b = toPriceStat(stockInfo.i);
            analysisData.c = toPriceStat(stockInfo.j);
            analysisData.d = toPriceStat(stockInfo.k);
            analysisData.e = toPriceStat(stockInfo.m);
            analysisData.f = toPriceStat(stockInfo.n);

            applyLimitInfo(stockInfo.o, stockInfo.p, analysisData);
            analysisDataList.add(analysisData);
        }
        return analysisDataList;
    }

    private static AnalysisData.PriceStat toPriceStat(QuoteDoubles data) {
        if (data == null) {
            return null;
        }
        AnalysisData.PriceStat priceStat = new AnalysisData.PriceStat();
        priceStat.a = data.a;
        // b is doubled and then unscaled, so 150 becomes 3.0. The other odd fields are only
        // divided by 100.
        priceStat.b = data.b * 2. / 100;
        priceStat.c = data.c;
        priceStat.d = (double) data.d / 100.;
        priceStat.e = data.e;
        priceStat.f = data.f / 100.;
        priceStat.g = data.g;
        priceStat.h = data.h / 100.;
        priceStat.i = data.i;
        priceStat.j = data.j / 100.;
        priceStat.k = data.k;
        priceStat.l = data.l / 100.;
        return priceStat;
    }

    /**
     * 将{@link PriceRecord}数组转换为{@link MoneyFlow2}类型的List
     *
     * @param moneyFlows PriceRecord数组
     * @return 转换之后的MoneyFlow2类型的List
     */
    public static List<MoneyFlow2> toMoneyFlowList(PriceRecord[] moneyFlows) {
        if (moneyFlows == null || moneyFlows.length == 0) {
            return null;
        }
        List<MoneyFlow2> moneyFlow2List = new ArrayList<MoneyFlow2>();
        for (PriceRecord moneyFlow : moneyFlows) {
            MoneyFlow2 moneyFlow2 = new MoneyFlow2();
            moneyFlow2.a = moneyFlow.a;
            moneyFlow2.b = moneyFlow.b;
            moneyFlow2.c = moneyFlow.c;
            // d and e are cross-mapped from the source fields e and d. This is intentional
            // ordering and must not be "straightened".
            moneyFlow2.d = moneyFlow.e;
            moneyFlow2.e = moneyFlow.d;

            if (moneyFlow.f != null && moneyFlow.f.length > 0) {
                moneyFlow2.f = new MoneyFlow2.MoneyFlowLevel[moneyFlow.f.length];
                for (int i = 0; i < moneyFlow.f.length; i++) {
                    moneyFlow2.f[i] = new MoneyFlow2.MoneyFlowLevel();
                    moneyFlow2.f[i].a = moneyFlow.f[i].a;
                    moneyFlow2.f[i].b = RequestHelper.mapSignCode(moneyFlow.f[i].b);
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
        BidAskInfo bidAskInfo = new BidAskInfo();
        bidAskInfo.a = toBidAskLevels(buyQuote);
        bidAskInfo.b = toBidAskLevels(saleQuote);
        return bidAskInfo;
    }

    /**
     * Returns null for a null or empty side, so a caller of toBidAskInfo may see one side null and
     * the other filled.
     */
    private static BidAskInfo.BidAskLevel[] toBidAskLevels(QuoteSnapshot2[] quoteList) {
        if (quoteList == null || quoteList.length == 0) {
            return null;
        }
        BidAskInfo.BidAskLevel[] bidAskLevels = new BidAskInfo.BidAskLevel[quoteList.length];
        for (int i = 0; i < quoteList.length; i++) {
            bidAskLevels[i] = new BidAskInfo.BidAskLevel();
            bidAskLevels[i].a = quoteList[i].a;
            bidAskLevels[i].b = quoteList[i].b;
            bidAskLevels[i].c = quoteList[i].c;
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
        if (entryList == null || entryList.length == 0) {
            return null;
        }
        List<BoardQuote> boardQuoteList = new ArrayList<BoardQuote>();
        for (ParamEntry entry : entryList) {
            BoardQuote boardQuote = new BoardQuote();
            boardQuote.U = entry.a;
            boardQuote.V = entry.b;
            boardQuote.W = entry.f;

            // Every key lookup assumes entry.e is non-null. PriceNow and RiseNow are parsed
            // outside any try, so a malformed number there throws out of the whole conversion.
            if (entry.e.containsKey("PriceNow")) {
                boardQuote.X = Double.parseDouble(entry.e.get("PriceNow"));
            }
            if (entry.e.containsKey("RiseNow")) {
                boardQuote.Z = Double.parseDouble(entry.e.get("RiseNow"));
            }

            boardQuote.a = new BoardQuote.RankDetail();
            boardQuote.b = new BoardQuote.RankDetail();

            if (entry.b.equals("000979")) {
                Log.d("debug_user", "break");
            }
            // The buy fields parse in order, and the first bad value abandons the rest of the
            // group, keeping the fields already set. The sell group below is independent and still
            // parses.
            try {
                if (entry.e.containsKey("buyTimes")) {
                    boardQuote.a.a = Integer.parseInt(entry.e.get("buyTimes"));
                }
                if (entry.e.containsKey("buyTotal")) {
                    boardQuote.a.c = Double.parseDouble(entry.e.get("buyTotal"));
                }
                if (entry.e.containsKey("buyVolume")) {
                    // Volume is parsed as double and truncated to long, so both "1200" and
                    // "1200.0" are accepted.
                    boardQuote.a.b = (long) Double.parseDouble(entry.e.get("buyVolume"));
                }
            } catch (Exception e) {
            }

            try {
                if (entry.e.containsKey("sellTimes")) {
                    boardQuote.b.a = Integer.parseInt(entry.e.get("sellTimes"));
                }
                if (entry.e.containsKey("sellTotal")) {
                    boardQuote.b.c = Double.parseDouble(entry.e.get("sellTotal"));
                }
                if (entry.e.containsKey("sellVolume")) {
                    boardQuote.b.b = (long) Double.parseDouble(entry.e.get("sellVolume"));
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
        if (moneyFlowLevels == null || moneyFlowLevels.length == 0) {
            return null;
        }
        List<DdeItem> data = new ArrayList<DdeItem>();
        for (PrimaryRequest moneyFlowLevel : moneyFlowLevels) {
            DdeItem moneyFlowLevelData = new DdeItem();
            moneyFlowLevelData.a = moneyFlowLevel.d;
            // Each source level missing in the input becomes a null summary, not an empty one.
            moneyFlowLevelData.b = toMarketSummary(moneyFlowLevel.a);
            moneyFlowLevelData.c = toMarketSummary(moneyFlowLevel.b);
            moneyFlowLevelData.d = toMarketSummary(moneyFlowLevel.c);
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
        if (featureConfig == null) {
            return null;
        }

        ExtraInfo extendedData = new ExtraInfo();
        extendedData.a = featureConfig.a;
        extendedData.b = featureConfig.b;
        extendedData.c = toSparseLevels(featureConfig.c);
        extendedData.d = toSparseLevels(featureConfig.d);
        return extendedData;
    }

    private static SparseArray<ExtraInfo.SummaryLevel[]> toSparseLevels(Map<Integer, FiveStrings[]> levels) {
        if (levels == null || levels.isEmpty()) {
            return null;
        }
        SparseArray<ExtraInfo.SummaryLevel[]> marketLevels = new SparseArray<ExtraInfo.SummaryLevel[]>();
        for (Map.Entry<Integer, FiveStrings[]> entry : levels.entrySet()) {
            Integer market = entry.getKey();
            FiveStrings[] levelList = entry.getValue();
            // Markets with a null or empty level list are left out of the SparseArray entirely.
            if (levelList != null && levelList.length > 0) {
                ExtraInfo.SummaryLevel[] summaryLevels = new ExtraInfo.SummaryLevel[levelList.length];
                for (int i = 0; i < levelList.length; i++) {
                    summaryLevels[i] = new ExtraInfo.SummaryLevel();
                    summaryLevels[i].a = levelList[i].a;
                    summaryLevels[i].b = levelList[i].b;
                    summaryLevels[i].c = levelList[i].c;
                    summaryLevels[i].d = levelList[i].d;
                    summaryLevels[i].e = levelList[i].e;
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
        if (tickDatas == null || tickDatas.length == 0) {
            return null;
        }
        List<TickData> tickDataList = new ArrayList<TickData>();
        for (QuotePair tickData : tickDatas) {
            TickData minTickData = new TickData();
            minTickData.a = (double) tickData.a / 100;
            minTickData.b = toLimitDetail(tickData.b);
            minTickData.c = toLimitDetail(tickData.c);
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
        TickData.TrendDetail limitDetail = toLimitDetail(quoteInfo);
        // Returns null when the detail is missing or when its field b is empty. Otherwise exactly
        // one element is returned.
        if (limitDetail == null || TextUtils.isEmpty(limitDetail.b)) {
            return null;
        }

        List<TickData> tickDataList = new ArrayList<TickData>(1);
        TickData minTickData = new TickData();
        minTickData.a = value / 100;
        // Kind 0 or 1 fills slot b and any other kind fills slot c. The other slot stays null.
        if (limitDetail.a == 0 || limitDetail.a == 1) {
            minTickData.b = limitDetail;
        } else {
            minTickData.c = limitDetail;
        }
        tickDataList.add(minTickData);
        return tickDataList;
    }

    private static TickData.TrendDetail toLimitDetail(QuoteInfo quoteDetailData) {
        if (quoteDetailData == null) {
            return null;
        }
        TickData.TrendDetail limitDetail = new TickData.TrendDetail();
        limitDetail.a = quoteDetailData.a;
        limitDetail.b = quoteDetailData.b;
        limitDetail.c = quoteDetailData.c;
        limitDetail.d = quoteDetailData.d;
        limitDetail.e = quoteDetailData.e / 100.;
        limitDetail.f = quoteDetailData.j;
        return limitDetail;
    }

    /**
     * 将{@link StockQuote4}类型的数组转换为{@link UPMarketData}类型的List
     *
     * @param stockQuoteList StockQuote4类型的数组
     * @return 转换之后的UPMarketData类型的List
     */
    public static List<UPMarketData> toExtendedDataList(StockQuote4[] stockQuoteList) {
        if (stockQuoteList == null || stockQuoteList.length == 0) {
            return null;
        }
        List<UPMarketData> marketDataList = new ArrayList<UPMarketData>();
        for (StockQuote4 stockQuote : stockQuoteList) {
            UPMarketData marketData = new UPMarketData();
            marketData.U = stockQuote.g;
            marketData.V = stockQuote.h;
            marketData.W = stockQuote.i;
            marketData.X = stockQuote.a;
            marketData.Y = stockQuote.c;
            marketData.Z = stockQuote.b / 100.0;
            if (stockQuote.g == 0 || stockQuote.g == 1) {
                marketData.ab = RequestHelper.mapReportCode(stockQuote.p);
            } else {
                marketData.ab = RequestHelper.mapNoticeCode(stockQuote.p);
            }
            marketData.j = stockQuote.e / 100.0;
            marketData.q = stockQuote.d / 100.0;
            marketData.F = new UPMarketData.IndexData();
            marketData.F.a = stockQuote.j;
            // The even index fields are doubled and unscaled, so 75 becomes 1.5, the same rule as
            // PriceStat.b.
            marketData.F.b = 2.0 * stockQuote.k / 100.0;
            marketData.F.c = stockQuote.l;
            marketData.F.d = 2.0 * stockQuote.m / 100.0;
            marketData.F.e = stockQuote.n;
            marketData.F.f = 2.0 * stockQuote.o / 100.0;
            marketData.F.g = stockQuote.r;
            marketData.F.h = 2.0 * stockQuote.s / 100.0;
            marketData.F.i = stockQuote.t;
            marketData.F.j = 2.0 * stockQuote.u / 100.0;
            marketData.a = stockQuote.q;
            applyLimitInfo(stockQuote.v, stockQuote.w, marketData);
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
        if (marketDataList == null || marketDataList.length == 0) {
            return null;
        }

        List<UPMarketData> upMarketDataList = new ArrayList<UPMarketData>();
        for (QuoteInfo2 marketData : marketDataList) {
            UPMarketData upMarketData = new UPMarketData();
            upMarketData.U = marketData.a;
            upMarketData.V = marketData.b;
            upMarketData.W = marketData.c;
            upMarketData.X = marketData.d;
            upMarketData.n = marketData.e;
            upMarketData.G = tag;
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
        // Null is returned only when both inputs are null. Two empty arrays give an empty list.
        if (levels1 == null && levels2 == null) {
            return null;
        }

        List<LevelItem> levelDataList = new ArrayList<LevelItem>();
        if (levels1 != null) {
            for (CodeValue codeValue : levels1) {
                LevelItem levelData = new LevelItem();
                levelData.a = codeValue.c;
                levelData.U = codeValue.a;
                levelData.V = codeValue.b;
                levelDataList.add(levelData);
            }
        }
        if (levels2 != null && levels2.length > 0) {
            // The second array is appended in reverse, so its last element directly follows the
            // last element of the first array.
            for (int i = levels2.length - 1; i >= 0; i--) {
                LevelItem levelData = new LevelItem();
                levelData.a = levels2[i].c;
                levelData.U = levels2[i].a;
                levelData.V = levels2[i].b;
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
        if (detailQuote == null) {
            return null;
        }

        List<UPMarketData> upMarketDataList = new ArrayList<UPMarketData>();
        UPMarketData upMarketData = new UPMarketData();
        upMarketData.U = detailQuote.a;
        upMarketData.V = detailQuote.b;
        upMarketData.W = detailQuote.c;
        upMarketData.X = detailQuote.d;
        upMarketData.Y = detailQuote.e;
        upMarketData.Z = detailQuote.f / 100.0;
        upMarketDataList.add(upMarketData);
        return upMarketDataList;
    }

    /**
     * marketData.U must already be set by the caller, because it is copied into the plate member
     * below.
     */
    private static void applyLimitInfo(ByteIntPair limitInfo, KeyValuePair stockIndexInfo, BaseMarketData marketData) {
        if (limitInfo != null) {
            // Whenever limit info is present, a fresh SparseArray replaces any previous one, even
            // if the description turns out empty.
            marketData.as = new SparseArray<String>();
            String desc = describeBoardStatus(limitInfo);
            marketData.at = limitInfo.a == 1;
            if (marketData.at) {
                // au, the consecutive-board count, is stored only when a == 1.
                marketData.au = limitInfo.c;
            }
            if (! TextUtils.isEmpty(desc)) {
                // Key 100 holds the board-status description.
                marketData.as.put(100, describeBoardStatus(limitInfo));
            }
        }

        if (stockIndexInfo != null) {
            marketData.ar = new ArrayList<BaseMarketData.PlateMember>();
            BaseMarketData.PlateMember member = new BaseMarketData.PlateMember();
            member.a = marketData.U;
            member.b = stockIndexInfo.a;
            member.c = stockIndexInfo.b;
            marketData.ar.add(member);
        }
    }

    private static String describeBoardStatus(ByteIntPair info) {
        String text = "";
        // The checks run in priority order. a==1 describes today's board (c==1 gives "首板",
        // otherwise c+"连板"). Failing that, b==1 describes yesterday's. Failing that, d and e must
        // both be positive for "d天e板". If none match, the result is "".
        if (info.a == 1) {
            text = info.c == 1 ? "首板" : info.c + "连板";
        } else if (info.b == 1) {
            text = info.c == 1 ? "昨日涨停" : ("昨日" + info.c + "连板");
        } else if (info.d > 0 && info.e > 0) {
            text = info.d + "天" + info.e + "板";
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
        // Packs subType+1 into the ten-thousands and above. For example subType 0 with period 5
        // gives 10005. Keys are unique only while period stays between 0 and 9999, and subType -1
        // gives the bare period.
        return (subType + 1) * 10000 + period;
    }

}
