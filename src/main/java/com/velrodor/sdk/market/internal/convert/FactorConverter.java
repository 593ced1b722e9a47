/*
 * Turns decoded market protocol records into SDK model objects: indicator signal details into
 * IndexItem lists, alert details into AlertSignal lists, and factor entries into IndexItem lists
 * that carry measurement or hot-money data. Each static method uses an integer type code to pick
 * one model sub-object, then copies named entries out of the record's scores map. When a key is
 * absent, the field is left as the model created it. Nothing is kept between calls. The only
 * shared data is the signalNames table, which is only read here; convertAlerts uses it to find the
 * score key for a detail type. A null input returns null rather than a list, and so does an empty
 * one for convertSignals and convertAlerts.
 */
package com.velrodor.sdk.market.internal.convert;

import android.content.Context;
import android.util.SparseArray;

import com.velrodor.sdk.market.model.AlertSignal;
import com.velrodor.sdk.market.model.IndexItem;
import com.velrodor.taf.protocol2.Measurement;
import com.velrodor.taf.protocol2.StockDetail;
import com.velrodor.taf.protocol2.StockDetailList;
import com.velrodor.taf.protocol2.StockEntry;
import com.velrodor.taf.protocol2.StockQuote5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 数据转换Helper
 */
public class FactorConverter {

    /**
     * Maps a detail type to the score key that holds its continuation count. convertAlerts reads
     * it for signal types 21 to 24 and drops every scored item when the detail type has no entry.
     * It is built once when the class loads and shared by all calls.
     */
    private static final SparseArray<String> signalNames = new SignalNameMap();

    /**
     * 解析指标信号
     *
     * @param signalType        信号类型
     * @param arrDetailInfo	   信号信息数组
     */
    public static List<IndexItem> convertSignals(int signalType, StockDetail[] arrDetailInfo) {
        // A null or zero-length array returns null, not an empty list, so callers must check for
        // null.
        if(null == arrDetailInfo || 0 == arrDetailInfo.length) return null;
        final List<IndexItem> ret = new ArrayList<>();
        // One IndexItem is produced per detail, in array order, whether or not any signal fields
        // get filled in.
        for(StockDetail item : arrDetailInfo) {
            final IndexItem index = new IndexItem();
            // The detail's level becomes the item code, and rank is narrowed to short, so a rank
            // above 32767 wraps around; for example, 40000 becomes -25536.
            index.code = item.level;
            index.rank = (short) item.rank;
            // The signal sub-object is only created when scores has at least one entry; with null
            // or empty scores every sub-object stays unset and the item carries just code and
            // rank.
            if(null != item.scores && item.scores.size() > 0) {
                // signalType decides which single sub-object is created; a type with no branch
                // here, such as 4 or 10, also leaves every sub-object unset.
                if(signalType == 1) {
                    index.starSignal = new IndexItem.StarSignal();
                    if (item.scores.containsKey("B")) {
                        // A flag is true for any non-zero score, so both 1 and -1 read as set; a
                        // missing key leaves the flag as the model created it.
                        index.starSignal.buy = item.scores.get("B") != 0;
                    }
                    if (item.scores.containsKey("S")) {
                        index.starSignal.sell = item.scores.get("S") != 0;
                    }
                    if (item.scores.containsKey("star")) {
                        // star is stored as an int through intValue().
                        index.starSignal.star = item.scores.get("star").intValue();
                    }
                } else if(signalType == 2) {
                    index.lightSignal = new IndexItem.LightSignal();
                    if (item.scores.containsKey("DWX")) {
                        // Light values are copied as numbers rather than flags, so they keep
                        // whatever scale the record sends.
                        index.lightSignal.dwx = item.scores.get("DWX");
                    }
                    if (item.scores.containsKey("GWX")) {
                        index.lightSignal.gwx = item.scores.get("GWX");
                    }
                    if (item.scores.containsKey("YellowLight")) {
                        index.lightSignal.yellowLight = item.scores.get("YellowLight");
                    }
                    if (item.scores.containsKey("RedLight")) {
                        index.lightSignal.redLight = item.scores.get("RedLight");
                    }
                    if (item.scores.containsKey("GreenLight")) {
                        index.lightSignal.greenLight = item.scores.get("GreenLight");
                    }
                    if (item.scores.containsKey("DXBuy")) {
                        index.lightSignal.dxBuy = item.scores.get("DXBuy");
                    }
                    if (item.scores.containsKey("DXSell")) {
                        index.lightSignal.dxSell = item.scores.get("DXSell");
                    }
                    if (item.scores.containsKey("VAR1")) {
                        index.lightSignal.var1Value = item.scores.get("VAR1");
                    }
                    if (item.scores.containsKey("QS")) {
                        index.lightSignal.qs = item.scores.get("QS");
                    }
                    if (item.scores.containsKey("QSDX")) {
                        index.lightSignal.qsdx = item.scores.get("QSDX");
                    }
                } else if(signalType == 3) {
                    index.mmjcSignal = new IndexItem.MmjcSignal();
                    if (item.scores.containsKey("TJ")) {
                        index.mmjcSignal.tj = item.scores.get("TJ");
                    }
                    if (item.scores.containsKey("HD")) {
                        index.mmjcSignal.hd = item.scores.get("HD");
                    }
                    if (item.scores.containsKey("MMJC")) {
                        index.mmjcSignal.mmjc = item.scores.get("MMJC");
                    }
                    if (item.scores.containsKey("HCLP2")) {
                        index.mmjcSignal.hclp2 = item.scores.get("HCLP2");
                    }
                    if (item.scores.containsKey("HCLP3")) {
                        index.mmjcSignal.hclp3 = item.scores.get("HCLP3");
                    }
                } else if(signalType == 5) {
                    // Type 5 carries only the buy and sell flags, read the same way as in type 1.
                    index.buySellSignal = new IndexItem.BuySellSignal();
                    if (item.scores.containsKey("B")) {
                        index.buySellSignal.buy = item.scores.get("B") != 0;
                    }
                    if (item.scores.containsKey("S")) {
                        index.buySellSignal.sell = item.scores.get("S") != 0;
                    }
                } else if(signalType == 6) {
                    index.bandSignal = new IndexItem.BandSignal();
                    if(item.scores.containsKey("upside")) {
                        index.bandSignal.upside = item.scores.get("upside");
                    }
                    if(item.scores.containsKey("below")) {
                        index.bandSignal.below = item.scores.get("below");
                    }
                    // The band signal mixes two numeric levels with the same B and S flag rule
                    // used by types 1, 5, 7 and 12.
                    if(item.scores.containsKey("B")) {
                        index.bandSignal.buy = item.scores.get("B") != 0;
                    }
                    if(item.scores.containsKey("S")) {
                        index.bandSignal.sell = item.scores.get("S") != 0;
                    }
                } else if(signalType == 7) {
                    // Type 7 reads the same three keys as type 1 but fills its own sub-object.
                    index.altStarSignal = new IndexItem.AltStarSignal();
                    if(item.scores.containsKey("B")) {
                        index.altStarSignal.buy = item.scores.get("B") != 0;
                    }
                    if(item.scores.containsKey("S")) {
                        index.altStarSignal.sell = item.scores.get("S") != 0;
                    }
                    if(item.scores.containsKey("star")) {
                        index.altStarSignal.star = item.scores.get("star").intValue();
                    }
                } else if(signalType == 8) {
                    // All four DL values are copied as numbers.
                    index.dlSignal = new IndexItem.DlSignal();
                    if(item.scores.containsKey("DLValue")) {
                        index.dlSignal.dlValue = item.scores.get("DLValue");
                    }
                    if(item.scores.containsKey("DLStrong")) {
                        index.dlSignal.dlStrong = item.scores.get("DLStrong");
                    }
                    if(item.scores.containsKey("DLMiddle")) {
                        index.dlSignal.dlMiddle = item.scores.get("DLMiddle");
                    }
                    if(item.scores.containsKey("DLWeak")) {
                        index.dlSignal.dlWeak = item.scores.get("DLWeak");
                    }
                } else if(signalType == 9) {
                    index.pbqySignal = new IndexItem.PbqySignal();
                    if(item.scores.containsKey("PBQY")) {
                        // Both PBQY and QTCH become flags, true on any non-zero score.
                        index.pbqySignal.pbqy = item.scores.get("PBQY") != 0;
                    }
                    if(item.scores.containsKey("QTCH")) {
                        index.pbqySignal.qtch = item.scores.get("QTCH") != 0;
                    }
                } else if(signalType == 11) {
                    index.ylwSignal = new IndexItem.YlwSignal();
                    if(item.scores.containsKey("YLW")) {
                        index.ylwSignal.ylw = item.scores.get("YLW");
                    }
                    if(item.scores.containsKey("ZCW")) {
                        index.ylwSignal.zcw = item.scores.get("ZCW");
                    }
                } else if(signalType == 12) {
                    // Type 12 pairs the usual B and S flags with a day count.
                    index.dayNumSignal = new IndexItem.DayNumSignal();
                    if(item.scores.containsKey("B")) {
                        index.dayNumSignal.buy = item.scores.get("B") != 0;
                    }
                    if(item.scores.containsKey("S")) {
                        index.dayNumSignal.sell = item.scores.get("S") != 0;
                    }
                    if(item.scores.containsKey("dayNum")) {
                        // dayNum is stored as an int through intValue().
                        index.dayNumSignal.dayNum = item.scores.get("dayNum").intValue();
                    }
                } else if(signalType == 14) {
                    index.waveSignal = new IndexItem.WaveSignal();
                    if(item.scores.containsKey("SEGMENT")) {
                        index.waveSignal.segment = item.scores.get("SEGMENT");
                    }
                    if(item.scores.containsKey("WAVE")) {
                        index.waveSignal.wave = item.scores.get("WAVE");
                    }
                    if(item.scores.containsKey("CD")) {
                        // SEGMENT and WAVE stay numeric, while CD and TD are read as non-zero
                        // flags.
                        index.waveSignal.cd = item.scores.get("CD") != 0;
                    }
                    if(item.scores.containsKey("TD")) {
                        index.waveSignal.td = item.scores.get("TD") != 0;
                    }
                } else if(signalType == 25) {
                    index.selectBuySignal = new IndexItem.SelectBuySignal();
                    if(item.scores.containsKey("normalB")) {
                        // Each buy kind is a separate flag, so both can be true at once.
                        index.selectBuySignal.normalBuy = item.scores.get("normalB") != 0;
                    }
                    if(item.scores.containsKey("selectB")) {
                        index.selectBuySignal.selectBuy = item.scores.get("selectB") != 0;
                    }
                } else if(signalType == 26) {
                    index.chipSignal = new IndexItem.ChipSignal();
                    if(item.scores.containsKey("buyChip")) {
                        index.chipSignal.buyChip = item.scores.get("buyChip");
                    }
                    if(item.scores.containsKey("sellChip")) {
                        index.chipSignal.sellChip = item.scores.get("sellChip");
                    }
                    if(item.scores.containsKey("many")) {
                        // buyChip, sellChip, BalanceCtrl, ZLQC and PSQC are copied as numbers,
                        // while many and empty are flags.
                        index.chipSignal.many = item.scores.get("many") != 0;
                    }
                    if(item.scores.containsKey("empty")) {
                        index.chipSignal.empty = item.scores.get("empty") != 0;
                    }
                    if(item.scores.containsKey("BalanceCtrl")) {
                        index.chipSignal.balanceCtrl = item.scores.get("BalanceCtrl");
                    }
                    if(item.scores.containsKey("ZLQC")) {
                        index.chipSignal.zlqc = item.scores.get("ZLQC");
                    }
                    if(item.scores.containsKey("PSQC")) {
                        index.chipSignal.psqc = item.scores.get("PSQC");
                    }
                } else if(signalType == 27) {
                    index.waveTrendSignal = new IndexItem.WaveTrendSignal();
                    if(item.scores.containsKey("RedWaveTrend")) {
                        index.waveTrendSignal.redWaveTrend = item.scores.get("RedWaveTrend");
                    }
                    if(item.scores.containsKey("BlueWaveTrend")) {
                        index.waveTrendSignal.blueWaveTrend = item.scores.get("BlueWaveTrend");
                    }
                    if(item.scores.containsKey("up")) {
                        // The two trend values stay numeric, while up and down are independent
                        // flags and may both be true.
                        index.waveTrendSignal.up = item.scores.get("up") != 0;
                    }
                    if(item.scores.containsKey("down")) {
                        index.waveTrendSignal.down = item.scores.get("down") != 0;
                    }
                }
            }
            // The item is added even when no branch matched, so the output list length always
            // equals the input array length.
            ret.add(index);
        }
        return ret;
    }

    /**
     * 解析信号列表
     *
     * @param uSignalType        信号大类型
     * @param uSignalDetailType  信号子类型
     * @param mapStockDetailInfo 交易信号信息对象
     */
    public static List<AlertSignal> convertAlerts(int uSignalType, int uSignalDetailType, Map<Integer, StockDetailList> mapStockDetailInfo) {

        // A null or empty map returns null before any lookup.
        if (null == mapStockDetailInfo || 0 == mapStockDetailInfo.size()) return null;
        // The map is keyed by the source code that RequestHelper.mapSourceCode derives from the
        // signal type, not by the signal type itself, and only that one entry is converted.
        final StockDetailList stockDetailInfo = mapStockDetailInfo.get(RequestHelper.mapSourceCode(uSignalType));
        // A missing entry or null details also returns null, while empty details give an empty
        // list.
        if (null == stockDetailInfo || null == stockDetailInfo.details)	return null;
        final List<AlertSignal> ret = new ArrayList<>();
        // Keyed by title, this holds the first alert kept for each title, so that later alerts
        // with the same title can be merged into it once continuous signals are in play.
        final Map<String, AlertSignal> codeArray = new HashMap<>();
        // Set by the first item that reaches the continuous branch and never cleared, so from that
        // item on every alert goes through the title merge below.
        boolean hasContinuouS = false;
        for (StockDetail item : stockDetailInfo.details) {
            AlertSignal alertSignal = new AlertSignal();
            alertSignal.level = item.level;
            alertSignal.typeCode = item.typeCode;
            alertSignal.title = item.title;
            alertSignal.description = item.description;
            // Every alert records the requested signal type, whichever detail it came from.
            alertSignal.signalType = uSignalType;
            // Alerts whose scores are null or empty keep only level, typeCode, title, description
            // and signal type, and are still handled below.
            if (null != item.scores && item.scores.size() > 0) {
                if (uSignalType == 4) {
                    // time is stored as an int, while price and the two rises stay numeric.
                    alertSignal.timePrice = new AlertSignal.TimePriceSignal();
                    if (item.scores.containsKey("time")) {
                        alertSignal.timePrice.time = item.scores.get("time").intValue();
                    }
                    if (item.scores.containsKey("price")) {
                        alertSignal.timePrice.price = item.scores.get("price");
                    }
                    if (item.scores.containsKey("RiseNow")) {
                        alertSignal.timePrice.riseNow = item.scores.get("RiseNow");
                    }
                    if (item.scores.containsKey("Rise_NextDay")) {
                        alertSignal.timePrice.riseNextDay = item.scores.get("Rise_NextDay");
                    }
                    // Only one state is set, checked in the order ZT, CC, XN: with ZT 0, CC 1 and
                    // XN 1 the state is 2. If none has a non-zero value, state is left as the
                    // model created it.
                    if (item.scores.containsKey("ZT") && item.scores.get("ZT") != 0) {
                        alertSignal.timePrice.state = 3;
                    } else if (item.scores.containsKey("CC") && item.scores.get("CC") != 0) {
                        alertSignal.timePrice.state = 2;
                    } else if (item.scores.containsKey("XN") && item.scores.get("XN") != 0) {
                        alertSignal.timePrice.state = 1;
                    }
                } else if (uSignalType == 10) {
                    // signalContinue is stored as an int through intValue().
                    alertSignal.continueSignal = new AlertSignal.ContinueSignal();
                    if (item.scores.containsKey("RiseNow")) {
                        alertSignal.continueSignal.riseNow = item.scores.get("RiseNow");
                    }
                    if (item.scores.containsKey("RiseMax")) {
                        alertSignal.continueSignal.riseMax = item.scores.get("RiseMax");
                    }
                    if (item.scores.containsKey("signalContinue")) {
                        alertSignal.continueSignal.signalContinue = item.scores.get("signalContinue").intValue();
                    }
                } else if (uSignalType == 13) {
                    // The three numbers come from scores, and rgType is stored as an int.
                    alertSignal.tagSignal = new AlertSignal.TagSignal();
                    if (item.scores.containsKey("RiseNow")) {
                        alertSignal.tagSignal.riseNow = item.scores.get("RiseNow");
                    }
                    if (item.scores.containsKey("PriceNow")) {
                        alertSignal.tagSignal.priceNow = item.scores.get("PriceNow");
                    }
                    if (item.scores.containsKey("rgType")) {
                        alertSignal.tagSignal.rgType = item.scores.get("rgType").intValue();
                    }
                    // The tag text comes from the labels map, not from scores, and is only read
                    // when labels has entries.
                    if (null != item.labels && item.labels.size() > 0) {
                        if (item.labels.containsKey("tag")) {
                            alertSignal.tagSignal.tag = item.labels.get("tag");
                        }
                    }
                } else if ((uSignalType == 15) || (uSignalType == 16)) {
                    // Types 15 and 16 share one layout: XL and QD are stored as ints through
                    // intValue(), while the other values stay numeric.
                    alertSignal.xlSignal = new AlertSignal.XlSignal();
                    if (item.scores.containsKey("PriceNow")) {
                        alertSignal.xlSignal.priceNow = item.scores.get("PriceNow");
                    }
                    if (item.scores.containsKey("RiseNow")) {
                        alertSignal.xlSignal.riseNow = item.scores.get("RiseNow");
                    }
                    if (item.scores.containsKey("XL")) {
                        alertSignal.xlSignal.xl = item.scores.get("XL").intValue();
                    }
                    if (item.scores.containsKey("QD")) {
                        alertSignal.xlSignal.qd = item.scores.get("QD").intValue();
                    }
                    if (item.scores.containsKey("XG")) {
                        alertSignal.xlSignal.xg = item.scores.get("XG");
                    }
                } else if( (uSignalType == 17) || (uSignalType == 18)) {
                    // Types 17 and 18 share one layout, and all of its values are copied as
                    // numbers.
                    alertSignal.zjqdSignal = new AlertSignal.ZjqdSignal();
                    if (item.scores.containsKey("PriceNow")) {
                        alertSignal.zjqdSignal.priceNow = item.scores.get("PriceNow");
                    }
                    if (item.scores.containsKey("RiseNow")) {
                        alertSignal.zjqdSignal.riseNow = item.scores.get("RiseNow");
                    }
                    if (item.scores.containsKey("ZJQD")) {
                        alertSignal.zjqdSignal.zjqd = item.scores.get("ZJQD");
                    }
                    if (item.scores.containsKey("ZLZB")) {
                        alertSignal.zjqdSignal.zlzb = item.scores.get("ZLZB");
                    }
                    if (item.scores.containsKey("SHZB")) {
                        alertSignal.zjqdSignal.shzb = item.scores.get("SHZB");
                    }
                } else if ((uSignalType == 19) || (uSignalType == 20)) {
                    alertSignal.tjSignal = new AlertSignal.TjSignal();
                    if (item.scores.containsKey("PriceNow")) {
                        alertSignal.tjSignal.priceNow = item.scores.get("PriceNow");
                    }
                    if (item.scores.containsKey("RiseNow")) {
                        alertSignal.tjSignal.riseNow = item.scores.get("RiseNow");
                    }
                    // KSLS is checked after KNLS, so when both are at least 1 the type ends up 2;
                    // with neither, lsType stays as created.
                    if (item.scores.containsKey("KNLS") && item.scores.get("KNLS").intValue() >= 1) {
                        alertSignal.tjSignal.lsType = 1;
                    }

                    if (item.scores.containsKey("KSLS") && item.scores.get("KSLS").intValue() >= 1 ) {
                        alertSignal.tjSignal.lsType = 2;
                    }

                    // time, count and the four TJ values that follow are all stored as ints
                    // through intValue().
                    if (item.scores.containsKey("time")) {
                        alertSignal.tjSignal.time = item.scores.get("time").intValue();
                    }

                    if (item.scores.containsKey("count")) {
                        alertSignal.tjSignal.count = item.scores.get("count").intValue();
                    }

                    if (item.scores.containsKey("TJSD")) {
                        alertSignal.tjSignal.tjsd = item.scores.get("TJSD").intValue();
                    }

                    if (item.scores.containsKey("CJQD")) {
                        alertSignal.tjSignal.cjqd = item.scores.get("CJQD").intValue();
                    }

                    if (item.scores.containsKey("TJNL")) {
                        alertSignal.tjSignal.tjnl = item.scores.get("TJNL").intValue();
                    }

                    if (item.scores.containsKey("TJZL")) {
                        alertSignal.tjSignal.tjzl = item.scores.get("TJZL").intValue();
                    }
                } else if ((uSignalType == 21) || (uSignalType == 22) || (uSignalType == 23) || (uSignalType == 24)) {
                    // A detail type without an entry in signalNames skips the item entirely, so it
                    // is never added; with detail type 19, for example, every item that has scores
                    // is dropped.
                    if (null == signalNames.get(uSignalDetailType)) continue;
                    // This is set before the key check below, so even an item that is then skipped
                    // moves all later alerts onto the merge path.
                    hasContinuouS = true;
                    alertSignal.continuous = new AlertSignal.ContinuousSignal();
                    // The continuous sub-object already exists here, but an item whose scores lack
                    // the mapped key is still skipped and never added.
                    if (!item.scores.containsKey(signalNames.get(uSignalDetailType))) continue;
                    final int signalContinue = item.scores.get(signalNames.get(uSignalDetailType)).intValue();
                    // A count at or below zero drops the item too, so only items with a positive
                    // count reach the fields below.
                    if (signalContinue <= 0) continue;
                    alertSignal.continuous.detailType = uSignalDetailType;
                    alertSignal.continuous.continueCount = signalContinue;
                    if (item.scores.containsKey("time")) {
                        alertSignal.continuous.time = item.scores.get("time").intValue();
                    }

                    // PriceYesterday must be read before High, because the rise below is measured
                    // against it.
                    if (item.scores.containsKey("PriceYesterday")) {
                        alertSignal.continuous.priceYesterday = item.scores.get("PriceYesterday");
                    }

                    if (item.scores.containsKey("High")) {
                        alertSignal.continuous.high = item.scores.get("High");
                        // The zero check keeps the ratio from becoming infinite or NaN. For
                        // example, High 11 and PriceYesterday 10 give a highRise of 0.1, while
                        // with PriceYesterday 0 the rise is left unset.
                        if (alertSignal.continuous.priceYesterday != 0D) {
                            alertSignal.continuous.highRise = (alertSignal.continuous.high - alertSignal.continuous.priceYesterday) / alertSignal.continuous.priceYesterday;
                        }
                    }

                    if (item.scores.containsKey("RiseNow")) {
                        alertSignal.continuous.riseNow = item.scores.get("RiseNow");
                    }

                    if (item.scores.containsKey("RiseNow")) {
                        alertSignal.continuous.riseNow = item.scores.get("RiseNow");
                    }
                } else if(uSignalType == 28) {
                    // Types 28 and 29 fill the same three values into different sub-objects.
                    alertSignal.riseMaxSignal = new AlertSignal.RiseMaxSignal();
                    if (item.scores.containsKey("PriceNow")) {
                        alertSignal.riseMaxSignal.priceNow = item.scores.get("PriceNow");
                    }
                    if (item.scores.containsKey("RiseNow")) {
                        alertSignal.riseMaxSignal.riseNow = item.scores.get("RiseNow");
                    }
                    if (item.scores.containsKey("RiseMax")) {
                        alertSignal.riseMaxSignal.riseMax = item.scores.get("RiseMax");
                    }
                } else if(uSignalType == 29) {
                    alertSignal.altRiseMaxSignal = new AlertSignal.AltRiseMaxSignal();
                    if (item.scores.containsKey("PriceNow")) {
                        alertSignal.altRiseMaxSignal.priceNow = item.scores.get("PriceNow");
                    }
                    if (item.scores.containsKey("RiseNow")) {
                        alertSignal.altRiseMaxSignal.riseNow = item.scores.get("RiseNow");
                    }
                    if (item.scores.containsKey("RiseMax")) {
                        alertSignal.altRiseMaxSignal.riseMax = item.scores.get("RiseMax");
                    }
                }
            }

            // With the continuous path active, only the first alert per title is added; later ones
            // update its level, time or count instead of appearing in the list.
            if(hasContinuouS) {
                if (codeArray.containsKey(alertSignal.title)) {
                    final AlertSignal signal = codeArray.get(alertSignal.title);
                    // Merging needs a continuous sub-object on both sides; a repeated title whose
                    // alert lacks one, such as an alert with empty scores, is neither merged nor
                    // added.
                    if (alertSignal.continuous != null && signal.continuous != null) {
                        // A lower level replaces the kept alert's level and time but not its
                        // count. For example, a kept alert with level 2, time 930 and count 3,
                        // merged with one at level 1, time 1000 and count 5, becomes level 1, time
                        // 1000, count 3.
                        if (alertSignal.level < signal.level) {
                            signal.level = alertSignal.level;
                            signal.continuous.time = alertSignal.continuous.time;
                        } else if (alertSignal.level == signal.level) {
                            if (alertSignal.continuous.time < signal.continuous.time) {
                                signal.continuous.time = alertSignal.continuous.time;
                            } else {
                                signal.continuous.continueCount = alertSignal.continuous.continueCount;
                            }

                        } else {
                            // A higher level keeps the stored alert's level and time but takes the
                            // newer count.
                            signal.continuous.continueCount = alertSignal.continuous.continueCount;
                        }
                    }
                } else {
                    // The first alert for a title is both stored for merging and added, so later
                    // merges change the object that is already in the result list.
                    codeArray.put(alertSignal.title, alertSignal);
                    ret.add(alertSignal);
                }
            } else {
                // Before any item reaches the continuous branch, alerts are added unmerged,
                // repeated titles included.
                ret.add(alertSignal);
            }
        }
        // Results follow input order, and each merged alert sits where its title first appeared.
        return ret;
    }

    /**
     *
     * 通过因子数据解析得到相应SDK数据模型
     *
     * @param mapStockEntryList StockEntry结构数据
     * @param type              数据类型(2 或 9 时解析附加数据)
     */
    public static List<IndexItem> convertFactorData(Context context, Map<Integer, StockEntry> mapStockEntryList, int type) {
        // Only a null map returns null; an empty map gives an empty list.
        if (mapStockEntryList == null) {
            return null;
        }
        List<IndexItem> ret = new ArrayList<>();
        // Output order follows the map's own iteration order, and each map key becomes the item
        // code.
        for (Map.Entry<Integer, StockEntry> entry : mapStockEntryList.entrySet()) {
            int	ucode	= entry.getKey();
            StockEntry stockEntry = entry.getValue();
            IndexItem item = new IndexItem();
            item.code = ucode;
            // Only types 2 and 9 decode stockEntry.data; any other type yields items that carry
            // just the code.
            if (type == 2) {
                // The Measurement is created before decoding, so if readFrom throws, the fields
                // copied below are whatever it held when decoding stopped.
                final Measurement mMeasurement = new Measurement();
                try {
                    mMeasurement.readFrom(new com.velrodor.taf.wup.codec.TafInputStream(stockEntry.data));
                } catch (Exception e) {
                    // A decode failure is logged through the context and does not stop the loop;
                    // the item is still added with those fields.
                    MarketLog.debug(context, "dataFromFactorData - ExcraInfo readFrom byte Exception!", null);
                }
                item.measurement = new IndexItem.MeasurementInfo();
                item.measurement.index = mMeasurement.index;
                item.measurement.ratio = mMeasurement.ratio;
                item.measurement.timestamp = mMeasurement.timestamp;
                item.measurement.count = mMeasurement.count;
                // The name comes from the entry itself, not from the decoded bytes.
                item.measurement.name = stockEntry.name;
            } else if(type == 9) {
                final StockQuote5 mSHotMoneyInfo = new StockQuote5();
                try {
                    mSHotMoneyInfo.readFrom(new com.velrodor.taf.wup.codec.TafInputStream(stockEntry.data));
                } catch (Exception e) {
                    MarketLog.debug(context, "dataFromFactorData - SHotMoneyInfo readFrom byte Exception!", null);
                }

                // Entries whose decoded tradeStatus is 0 are left out of the result entirely; if
                // decoding failed, the check uses whatever value the object already held.
                if(mSHotMoneyInfo.tradeStatus == 0) continue;

                item.hotMoney = new IndexItem.HotMoneyInfo();
                item.hotMoney.marketType = mSHotMoneyInfo.marketType;
                item.hotMoney.sequence = mSHotMoneyInfo.sequence;
                item.hotMoney.dayCount = mSHotMoneyInfo.dayCount;
                item.hotMoney.askCount = mSHotMoneyInfo.askCount;
                item.hotMoney.exchange = mSHotMoneyInfo.exchange;
            }
            // Every entry is added except the type 9 ones skipped above.
            ret.add(item);
        }
        return ret;
    }
}
