/*
 * Static converters that turn server protocol records into SDK market data objects; no state is
 * kept between calls. toDetailData merges several snapshot parts into one MarketDayData, and it
 * uses private helpers. Each helper pairs a parallel int index array with a record array and
 * returns null unless both are present, non-empty and of equal length. The quote converters build
 * StockQuote objects and PlateMember lists, mapping raw codes through RequestHelper.mapLevelFlag
 * and RequestHelper.mapEnableCode. toQuotes, toQuoteBundles and the private toQuote share one
 * record-to-quote path. Several price-like fields are divided by 100 on the way in, so a raw 1234
 * becomes 12.34.
 */
package com.velrodor.sdk.market.internal.convert;

import com.velrodor.sdk.market.data.BaseMarketData;
import com.velrodor.sdk.market.data.FundQuote;
import com.velrodor.sdk.market.data.KlineData;
import com.velrodor.sdk.market.data.MarketDayData;
import com.velrodor.sdk.market.data.NewsInfo;
import com.velrodor.sdk.market.data.QuoteBundle;
import com.velrodor.sdk.market.data.StockQuote;
import com.velrodor.taf.protocol.AmountItem;
import com.velrodor.taf.protocol.ChangeSet;
import com.velrodor.taf.protocol.ComplexRecord;
import com.velrodor.taf.protocol.DoubleValue;
import com.velrodor.taf.protocol.DoubleValueList;
import com.velrodor.taf.protocol.FourDoubleRecord;
import com.velrodor.taf.protocol.FourIntRecord;
import com.velrodor.taf.protocol.IndexedValue;
import com.velrodor.taf.protocol.IntAndFourDoubleRecordArray;
import com.velrodor.taf.protocol.IntAndFourIntRecordArray;
import com.velrodor.taf.protocol.IntAndIndexedValueArray;
import com.velrodor.taf.protocol.IntAndIntRecordArray;
import com.velrodor.taf.protocol.IntPair2;
import com.velrodor.taf.protocol.IntPairList2;
import com.velrodor.taf.protocol.IntRecord14;
import com.velrodor.taf.protocol.KeyedRecord;
import com.velrodor.taf.protocol.MarketBundle;
import com.velrodor.taf.protocol.MarketSnapshot;
import com.velrodor.taf.protocol.NamedRecord;
import com.velrodor.taf.protocol.ComplexRecordPair;
import com.velrodor.taf.protocol.QuoteDetail;
import com.velrodor.taf.protocol.SelectorSet;
import com.velrodor.taf.protocol.quote.BlockItem;
import com.velrodor.taf.protocol.quote.ShortLineDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情数据转换器, 把向服务器请求的数据进行转换
 */
public class MarketDataConverter {

    /**
     * 把服务器返回的快照数据转换为明细数据。
     * 可能有多个快照部分，每个部分将只包含部分数据
     * @param data 服务器返回的快照数据
     * @return 转换后的明细数据。
     */
    public static MarketDayData toDetailData(MarketSnapshot[] data) {
        // A null or empty input gives null, not an empty MarketDayData, so callers must check for
        // null before reading fields.
        if(data == null || data.length == 0) {
            return null;
        }
        MarketDayData detailData = new MarketDayData();

        // Parts are applied in array order. When a later part carries a non-empty list for a
        // category, that list replaces the earlier one and is not appended to it. With parts A and
        // B that both have trend data, only B's trends remain. Null parts are skipped.
        for (MarketSnapshot obj : data) {
            if (obj == null) {
                continue;
            }
            // 总成交数
            if (obj.total != 0) {
                // Zero counts as "not present", so a later part with total 0 never clears a
                // non-zero total set by an earlier part.
                detailData.totalCount = obj.total;
            }
            // 盘口
            if (obj.tickInfo != null) {
                List<MarketDayData.BoardLevelItem> list = toBoardList(obj.tickInfo);
                // A list is assigned only when the helper produced at least one item. A malformed
                // part, for which the helper returns null, therefore leaves any earlier value in
                // place.
                if (list != null && list.size() > 0) {
                    detailData.boardLevels = list;
                }
            }
            // 双方数值及各自所占比例
            if (obj.intPairs != null) {
                List<MarketDayData.RatioItem> list = toRatioList(obj.intPairs);
                if (list != null && list.size() > 0) {
                    detailData.ratios = list;
                }
            }
            // 累计涨跌
            if (obj.tradeInfo != null) {
                List<MarketDayData.TrendItem> list = toTrendList(obj.tradeInfo);
                if (list != null && list.size() > 0) {
                    detailData.trends = list;
                }
            }
            // 累计委比
            if (obj.quoteInfo != null) {
                List<MarketDayData.AmountItem> list = toAmountList(obj.quoteInfo);
                if (list != null && list.size() > 0) {
                    detailData.amounts = list;
                }
            }
            // 累计流入或流出的板块类资金
            if (obj.boardInfo != null) {
                List<MarketDayData.PercentItem> list = toPercentList(obj.boardInfo);
                if (list != null && list.size() > 0) {
                    detailData.percents = list;
                }
            }
            // 累计流入或流出的板块类资金
            if (obj.orderInfo != null) {
                // orderInfo feeds the volumes list, which holds four unscaled integer-record
                // values per entry.
                List<MarketDayData.VolumeItem> list = toVolumeList(obj.orderInfo);
                if (list != null && list.size() > 0) {
                    detailData.volumes = list;
                }
            }
        }
        // Even when every part was null or empty, a MarketDayData is returned; in that case each
        // field keeps its default value.
        return detailData;
    }

    /**
     * 累计涨跌明细转换
     * @param source 累计涨跌数据
     * @return 累计涨跌列表
     */
    private static List<MarketDayData.TrendItem> toTrendList(IntAndFourDoubleRecordArray source) {
        if(source == null) {
            return null;
        }
        int[] indexList = source.ints;
        FourDoubleRecord[] itemList = source.items;
        // The two arrays are parallel: ints[i] is the index of items[i]. Any length mismatch or an
        // empty index array rejects the whole input with null; the common prefix is not converted.
        if (indexList == null || indexList.length <= 0 ||
                itemList == null || indexList.length != itemList.length) {
            return null;
        }

        List<MarketDayData.TrendItem> list = new ArrayList<>();
        for(int i = 0; i < itemList.length; ++i) {
            MarketDayData.TrendItem item = new MarketDayData.TrendItem();
            // The cast to short keeps only the low 16 bits, so an index above 32767 wraps. For
            // example, 40000 becomes -25536.
            item.index = (short) indexList[i];
            // Dividing by 100D gives a double with two implied decimal places: a raw high of 1234
            // becomes 12.34. The open, low and close fields are scaled the same way.
            item.high = itemList[i].high / 100D;
            item.open = itemList[i].open / 100D;
            item.low = itemList[i].low / 100D;
            item.close = itemList[i].close / 100D;
            list.add(item);
        }
        return list;
    }

    /**
     * 累计委比明细转换
     * @param source 累计委比数据
     * @return 累计委比列表
     */
    public static List<MarketDayData.RatioItem> toRatioList(IntPairList2 source) {
        if(source == null) {
            return null;
        }
        // codes[i] is the index for pairs[i]. The same empty and length checks as in the other
        // list helpers apply.
        int[] indexList = source.codes;
        IntPair2[] itemList = source.pairs;
        if (indexList == null || indexList.length <= 0 ||
                itemList == null || indexList.length != itemList.length) {
            return null;
        }

        List<MarketDayData.RatioItem> list = new ArrayList<>();
        for(int i = 0; i < itemList.length; ++i) {
            MarketDayData.RatioItem item = new MarketDayData.RatioItem();
            item.index = (short) indexList[i];
            item.right = itemList[i].right;
            item.left = itemList[i].left;

            // The guard avoids dividing by zero. When left and right sum to zero, both ratios keep
            // their defaults. Otherwise they add up to 1: left 30 and right 70 give leftRatio 0.3
            // and rightRatio 0.7.
            if(item.right + item.left != 0) {
                item.leftRatio = ((double) item.left) / (item.right + item.left);
                item.rightRatio = ((double) item.right) / (item.right + item.left);
            }
            list.add(item);
        }
        return list;
    }

    /**
     * 盘口明细转换
     * @param source 盘口数据
     * @return 盘口列表
     */
    private static List<MarketDayData.BoardLevelItem> toBoardList(IntAndIntRecordArray source) {
        if(source == null) {
            return null;
        }
        int[] indexList = source.ints;
        IntRecord14[] itemList = source.items;
        if (indexList == null || indexList.length <= 0 ||
                itemList == null || indexList.length != itemList.length) {
            return null;
        }

        List<MarketDayData.BoardLevelItem> list = new ArrayList<>();
        for(int i = 0; i < itemList.length; ++i) {
            MarketDayData.BoardLevelItem item = new MarketDayData.BoardLevelItem();
            // Two indexes are kept apart here. The outer index from ints goes to index, while the
            // record's own index field goes to itemIndex.
            item.index = (short) indexList[i];
            // All fields are copied unchanged, with no scaling, unlike the trend and amount lists.
            item.type = itemList[i].type;
            item.status = itemList[i].status;
            item.count = itemList[i].count;
            item.offset = itemList[i].offset;
            item.limit = itemList[i].limit;
            item.flags = itemList[i].flags;
            item.level = itemList[i].level;
            item.mode = itemList[i].mode;
            item.source = itemList[i].source;

            item.itemIndex = itemList[i].index;
            item.total = itemList[i].total;
            item.start = itemList[i].start;
            item.end = itemList[i].end;
            item.code = itemList[i].code;

            list.add(item);
        }
        return list;
    }

    /**
     * 累计成交额明细转换
     * @param source 累计成交额数据
     * @return 累计成交额列表
     */
    private static List<MarketDayData.AmountItem> toAmountList(IntAndIndexedValueArray source) {
        if(source == null) {
            return null;
        }
        int[] indexList = source.ints;
        IndexedValue[] itemList = source.items;
        if (indexList == null || indexList.length <= 0 ||
                itemList == null || indexList.length != itemList.length) {
            return null;
        }

        List<MarketDayData.AmountItem> list = new ArrayList<>();
        for(int i = 0; i < itemList.length; ++i) {
            MarketDayData.AmountItem item = new MarketDayData.AmountItem();
            // count and the record's own index are copied raw. Only weight is scaled.
            item.index = (short) indexList[i];
            item.count = itemList[i].count;
            item.itemIndex = itemList[i].index;
            // weight is divided by 100, so a raw 875 becomes 8.75.
            item.weight = itemList[i].weight / 100D;
            list.add(item);
        }
        return list;
    }

    /**
     * 累计流入流出盘口明细转换
     * @param source 累计流入流出盘口数据
     * @return 累计流入流出盘口列表
     */
    private static List<MarketDayData.PercentItem> toPercentList(DoubleValueList source) {
        if(source == null) {
            return null;
        }
        int[] indexList = source.ints;
        DoubleValue[] itemList = source.values;
        if (indexList == null || indexList.length <= 0 ||
                itemList == null || indexList.length != itemList.length) {
            return null;
        }

        List<MarketDayData.PercentItem> list = new ArrayList<>();
        for(int i = 0; i < itemList.length; ++i) {
            MarketDayData.PercentItem item = new MarketDayData.PercentItem();
            item.index = (short) indexList[i];
            // The value is divided by 100: a raw 250 becomes 2.5.
            item.value = itemList[i].value / 100D;
            list.add(item);
        }
        return list;
    }

    /**
     * 累计流入流出总额明细转换
     * @param source 累计流入流出总额数据
     * @return 累计流入流出总额列表
     */
    private static List<MarketDayData.VolumeItem> toVolumeList(IntAndFourIntRecordArray source) {
        if(source == null) {
            return null;
        }
        int[] indexList = source.ints;
        FourIntRecord[] itemList = source.items;
        if (indexList == null || indexList.length <= 0 ||
                itemList == null || indexList.length != itemList.length) {
            return null;
        }

        List<MarketDayData.VolumeItem> list = new ArrayList<>();
        for(int i = 0; i < itemList.length; ++i) {
            MarketDayData.VolumeItem item = new MarketDayData.VolumeItem();
            // The four values are copied as they are, with no division by 100.
            item.index = (short) indexList[i];
            item.right = itemList[i].right;
            item.left = itemList[i].left;
            item.bottom = itemList[i].bottom;
            item.top = itemList[i].top;
            list.add(item);
        }
        return list;
    }

    /**
     * 转换报价信息
     * @param source 报价信息
     * @return 转换后的报价信息
     */
    public static List<KlineData> toTickDetails(ShortLineDataItem[] source) {
        // A null or empty array gives null. Entries themselves are assumed to be non-null.
        if(source == null || source.length == 0) {
            return null;
        }
        List<KlineData> list = new ArrayList<>();
        for (ShortLineDataItem item : source) {
            KlineData klineData = new KlineData();
            klineData.remark = item.remark;
            klineData.name = item.name;
            klineData.type = item.type;
            klineData.high = item.high;
            klineData.endTime = item.endTime;
            klineData.startTime = item.startTime;
            klineData.pageNo = item.pageNo;
            // When an entry has no items, tickLevels is left unassigned. Otherwise it gets one
            // level per item, in the same order.
            if (item.items != null && item.items.length > 0) {
                klineData.tickLevels = new KlineData.TickDetailLevel[item.items.length];
                for (int j = 0; j < item.items.length; j++) {
                    klineData.tickLevels[j] = new KlineData.TickDetailLevel();
                    // PriceTick carries the price only (no volume, count or percent on the wire).
                    klineData.tickLevels[j].price = item.items[j].price;
                }
            }
            list.add(klineData);
        }

        return list;
    }

    /**
     * Copies each BlockItem into a FundQuote field by field, without scaling. It returns null for
     * a null or empty array; otherwise the list has the same length and order as the input.
     */
    public static List<FundQuote> toIndexItems(BlockItem[] itemList) {
        if (itemList == null || itemList.length == 0) {
            return null;
        }
        List<FundQuote> list = new ArrayList<>();
        for (BlockItem item : itemList) {
            FundQuote indexItem = new FundQuote();
            indexItem.label = item.label;
            indexItem.code = item.code;
            indexItem.id = item.id;
            indexItem.fourth = item.fourth;
            indexItem.first = item.first;
            indexItem.third = item.third;
            list.add(indexItem);
        }

        return list;
    }

    /**
     * 转换报价信息
     * @param source 报价信息
     * @return 转换后的报价信息
     */
    public static List<StockQuote> toQuoteList(QuoteDetail[] source) {
        // Unlike most converters here, an empty array gives an empty list instead of null.
        if(source == null) {
            return null;
        }

        // The capacity is preset to the input length, but the result can be shorter because some
        // entries are skipped below.
        List<StockQuote> list = new ArrayList<>(source.length);
        for(QuoteDetail obj : source) {
            // An entry is converted only when active and visible are both false. An entry with
            // either flag set produces no StockQuote at all.
            if(obj.active || obj.visible) {
                continue;
            }
            StockQuote data = new StockQuote();
            data.id = obj.id;
            data.name = obj.name;
            data.open = obj.open;
            // high and low are divided by 100, so a raw 1050 becomes 10.5. open, volume and amount
            // are copied without scaling.
            data.high = obj.high / 100D;
            data.low = obj.low / 100D;
            data.enabled = obj.enabled;
            data.status = obj.status;
            data.market = obj.market;
            // The raw flagA is not stored directly. It goes through RequestHelper.mapLevelFlag,
            // the same mapping toQuote applies to a record's status.
            data.levelFlag = RequestHelper.mapLevelFlag(obj.flagA);
            data.volume = obj.volume;
            data.amount = obj.amount;
            data.timestamp = obj.timestamp;
            // infoA, infoB and infoC are set only when info is present; otherwise they keep their
            // defaults.
            if(obj.info != null) {
                data.infoA = obj.info.kind;
                data.infoB = obj.info.start;
                data.infoC = obj.info.end;
            }
            data.weight = obj.weight;
            data.rate = obj.rate;
            if(obj.tags != null) {
                // members is assigned only when tags is present, with one PlateMember per
                // KeyedRecord, in tag order.
                data.members = new ArrayList<>(obj.tags.length);
                for(KeyedRecord plate : obj.tags) {
                    BaseMarketData.PlateMember member = new BaseMarketData.PlateMember();
                    member.code = plate.code;
                    member.message = plate.message;
                    member.detail = plate.detail;
                    // The member level is mapped through RequestHelper.mapEnableCode, the same
                    // mapping toFilteredQuotes and toQuote use.
                    member.level = RequestHelper.mapEnableCode(plate.level);
                    data.members.add(member);
                }
            }
            list.add(data);
        }
        return list;
    }

    /**
     * 转换个股信息
     * @param exType 扩展类型, 目前只转换类型 7 的明细
     * @param marketBundles 个股信息
     * @return 转换后的个股信息
     */
    public static NewsInfo toExtraInfo(int exType, MarketBundle[] marketBundles) {
        // Only a null array gives null. An empty array still returns a NewsInfo.
        if(marketBundles == null) {
            return null;
        }
        NewsInfo info = new NewsInfo();
        // Only exType 7 fills detail. For any other type the returned NewsInfo has no detail
        // assigned.
        if(exType == 7) {
            NewsInfo.StockExtraDetail detail = new NewsInfo.StockExtraDetail();
            // Only the first bundle is read. When it is missing or has no detail, an empty
            // StockExtraDetail is still attached.
            if (marketBundles.length > 0 && marketBundles[0].detail != null) {
                detail.code = marketBundles[0].detail.code;
                detail.name = marketBundles[0].detail.name;
                detail.open = marketBundles[0].detail.open;
                detail.high = marketBundles[0].detail.high;
                detail.low = marketBundles[0].detail.low;
                detail.close = marketBundles[0].detail.close;
            }
            info.detail = detail;
        }
        return info;
    }

    /**
     * 把报价信息转换为行情信息
     * @param source 报价信息
     * @return 转换后的行情信息
     */
    public static List<StockQuote> toQuotes(ComplexRecord[] source) {
        if(source == null) {
            return null;
        }
        List<StockQuote> list = new ArrayList<>(source.length);
        for(ComplexRecord obj : source) {
            // toQuote returns null for a null record, so null entries in source become null
            // entries in the list. The list length always equals source.length.
            list.add(toQuote(obj));
        }
        return list;
    }

    /**
     * 转换行情更新信息
     * @param changeSets 更新信息
     * @return 转换后的行情更新信息
     */
    public static Map<String, Integer> toIndexMap(ChangeSet[] changeSets) {
        if(changeSets == null) {
            return null;
        }

        Map<String, Integer> map = new HashMap<>();
        // Only the first change set is read. Any further change sets are ignored, and an empty
        // array gives an empty map.
        if(changeSets.length > 0) {
            NamedRecord[] changes = changeSets[0].changes;
            for(int i = 0; i < changes.length; ++i) {
                NamedRecord named = changes[i];
                // The key joins code and message with an underscore, and the value is the 1-based
                // position. Changes (a, x), (b, y) give {"a_x": 1, "b_y": 2}. A duplicate key
                // keeps the last position, because put overwrites.
                String key = named.code + "_" + named.message;
                map.put(key, i + 1);
            }
        }
        return map;
    }

    /**
     * 把成对行情列表转换为行情组合列表
     * @param pairs 成对行情列表
     * @return 行情组合列表
     */
    public static List<QuoteBundle> toQuoteBundles(ComplexRecordPair[] pairs) {
        if(pairs == null) {
            return null;
        }

        List<QuoteBundle> bundles = new ArrayList<>(pairs.length);
        for(ComplexRecordPair pair : pairs) {
            QuoteBundle bundle = new QuoteBundle();
            // header is null when pair.header is null, because toQuote passes null through.
            bundle.header = toQuote(pair.header);
            // A quote object is always created. When body or its header is missing, name and id
            // stay at their defaults and members is not assigned.
            bundle.quote = new StockQuote();
            if(pair.body != null && pair.body.header != null) {
                bundle.quote.name = pair.body.header.content;
                bundle.quote.id = pair.body.header.type;
                if (pair.body.items != null) {
                    bundle.members = new ArrayList<>();
                    for (ComplexRecord record : pair.body.items) {
                        // Each body record goes through toQuote, so null records become null
                        // members.
                        bundle.members.add(toQuote(record));
                    }
                }
            }
            bundles.add(bundle);
        }
        return bundles;
    }

    /**
     * 把数值筛选数组组转换为行情列表
     * @param selectorSets 数值筛选数组组
     * @return 行情列表
     */
    public static List<StockQuote> toFilteredQuotes(SelectorSet[] selectorSets) {
        if(selectorSets == null) {
            return null;
        }

        List<StockQuote> list = new ArrayList<>(selectorSets.length);
        for(SelectorSet selectorSet : selectorSets) {
            // Entries are skipped when they have no selector, or when the selector's enabled or
            // visible flag is set.
            if (selectorSet.selector == null || selectorSet.selector.enabled ||
                    selectorSet.selector.visible) {
                continue;
            }
            StockQuote quote = new StockQuote();
            // When entry is null, the quote is still added but has only members filled. Price,
            // high, low and level are read only inside this branch, and here they are not divided
            // by 100.
            if(selectorSet.selector.entry != null) {
                quote.name = selectorSet.selector.entry.content;
                quote.id = selectorSet.selector.entry.type;
                quote.open = selectorSet.selector.price;
                quote.high = selectorSet.selector.high;
                quote.low = selectorSet.selector.low;
                // The selector's level is stored in rank, not in levelFlag.
                quote.rank = selectorSet.selector.level;
            }
            if(selectorSet.items != null) {
                quote.members = new ArrayList<>(selectorSet.items.length);
                for(KeyedRecord item : selectorSet.items) {
                    BaseMarketData.PlateMember member = new BaseMarketData.PlateMember();
                    member.code = item.code;
                    member.message = item.message;
                    member.detail = item.detail;
                    member.level = RequestHelper.mapEnableCode(item.level);
                    quote.members.add(member);
                }
            }

            list.add(quote);
        }
        return list;
    }

    /**
     * 把个股信息转换为行情信息
     * @param complexRecord 个股信息
     * @return 转换后的行情信息
     */
    private static StockQuote toQuote(ComplexRecord complexRecord) {
        // A null record returns null. The public callers pass that null through instead of
        // skipping it.
        if(complexRecord == null) {
            return null;
        }
        StockQuote quote = new StockQuote();
        quote.id = complexRecord.id;
        quote.name = complexRecord.name;
        // The field names shift here: the record's type goes into status, and its status is mapped
        // by RequestHelper.mapLevelFlag into levelFlag.
        quote.status = complexRecord.type;
        quote.levelFlag = RequestHelper.mapLevelFlag(complexRecord.status);
        if(complexRecord.head != null) {
            quote.infoA = complexRecord.head.kind;
            quote.infoB = complexRecord.head.start;
            quote.infoC = complexRecord.head.end;
        }
        if(complexRecord.levels != null) {
            quote.members = new ArrayList<>(complexRecord.levels.length);
            for(AmountItem level : complexRecord.levels) {
                BaseMarketData.PlateMember member = new BaseMarketData.PlateMember();
                // Only the nested item of each AmountItem is read. Its code, message, detail and
                // mapped level become one PlateMember.
                member.code = level.item.code;
                member.message = level.item.message;
                member.detail = level.item.detail;
                member.level = RequestHelper.mapEnableCode(level.item.level);
                quote.members.add(member);
            }
        }
        return quote;
    }
}
