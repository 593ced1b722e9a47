/*
 * Checks DataConverter's mappings from TAF protocol structs to the SDK's data classes:
 * StockSnapshot arrays into UPMarketData with board tags and plates, per-day QuoteData2 maps into
 * IndicatorSeries, DetailStats into FinanceItem, PriceRecord into MoneyFlow, PrimaryRequest into
 * DdeItem, and Point3i session ranges into minute pairs. Each test builds the protocol objects by
 * hand and asserts on single converted fields, so a changed mapping fails on the field it touches.
 * The boardText helper runs one ByteIntPair through the full snapshot conversion and reads back
 * the tag under key 100.
 */
package com.velrodor.sdk.market.internal.convert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.DdeItem;
import com.velrodor.sdk.market.data.FinanceItem;
import com.velrodor.sdk.market.data.IndicatorSeries;
import com.velrodor.sdk.market.data.MoneyFlow;
import com.velrodor.taf.protocol2.ByteIntPair;
import com.velrodor.taf.protocol2.DetailStats;
import com.velrodor.taf.protocol2.FinanceData;
import com.velrodor.taf.protocol2.KeyValuePair;
import com.velrodor.taf.protocol2.MarketSummary;
import com.velrodor.taf.protocol2.Point3i;
import com.velrodor.taf.protocol2.PrimaryRequest;
import com.velrodor.taf.protocol2.PriceRecord;
import com.velrodor.taf.protocol2.QuoteData2;
import com.velrodor.taf.protocol2.StockSnapshot;
import com.velrodor.taf.protocol2.TimeRange2;
import com.velrodor.taf.protocol2.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The quote SDK turning protocol structs into the data classes it hands out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataConverterTest {

    @Test
    public void snapshotBecomesMarketDataWithScaledRateBoardTagAndPlate() {
        StockSnapshot snapshot = new StockSnapshot();
        snapshot.level = 1;
        snapshot.symbol = "600000";
        snapshot.name = "浦发银行";
        snapshot.status = 2;
        FinanceData finance = new FinanceData();
        finance.open = 10.50;        // current price
        finance.turnoverRate = 0.20; // change
        finance.peRatio = 1.92;      // change rate, sent in percent
        finance.high = 10.60;
        finance.low = 10.10;
        finance.prevClose = 10.30;
        finance.volume = 123456L;
        finance.amount = 1.3e6;
        // This pair sets boardLimitUp, makes boardDays 3 and produces the tag under key 100 that
        // is checked below.
        finance.finance = new ByteIntPair((byte) 1, (byte) 0, 3, 0, 0);
        // The extra key/value pair becomes the single plate, with the key as message and the value
        // as detail.
        finance.extra = new KeyValuePair("BK0001", "银行");
        snapshot.finance = finance;

        // Takes a raw array and returns a list holding one UPMarketData per snapshot.
        List<UPMarketData> list = DataConverter.toMarketDataList(new StockSnapshot[]{snapshot});

        assertEquals(1, list.size());
        UPMarketData data = list.get(0);
        // level becomes setCode and symbol becomes code.
        assertEquals(1, data.setCode);
        assertEquals("600000", data.code);
        assertEquals("浦发银行", data.name);
        assertEquals(2, data.status);
        assertEquals(10.50, data.close, 1e-9);
        assertEquals(0.20, data.change, 1e-9);
        // The rate arrives in percent and is divided by 100, so 1.92 becomes 0.0192, while the
        // change 0.20 is kept as sent.
        assertEquals(0.0192, data.changeRate, 1e-9);
        assertEquals(10.60, data.high, 1e-9);
        assertEquals(10.10, data.low, 1e-9);
        assertEquals(10.30, data.preClose, 1e-9);
        assertEquals(123456L, data.volume);
        assertEquals(1.3e6, data.turnover, 1e-9);
        assertTrue(data.boardLimitUp);
        assertEquals(3, data.boardDays);
        // The count 3 is written into the tag text.
        assertEquals("3连板", data.tags.get(100));
        assertEquals(1, data.plates.size());
        assertEquals(1, data.plates.get(0).code);
        assertEquals("BK0001", data.plates.get(0).message);
        assertEquals("银行", data.plates.get(0).detail);
    }

    @Test
    public void boardTextCoversFirstBoardYesterdayAndDaysBoards() {
        // The first two flags with counts 1 and 2 and a window of 5 days with 3 boards each give a
        // different text; with no flags and a zero day window, no tag is added and the lookup
        // yields null.
        assertEquals("首板", boardText(new ByteIntPair((byte) 1, (byte) 0, 1, 0, 0)));
        assertEquals("昨日涨停", boardText(new ByteIntPair((byte) 0, (byte) 1, 1, 0, 0)));
        assertEquals("昨日2连板", boardText(new ByteIntPair((byte) 0, (byte) 1, 2, 0, 0)));
        assertEquals("5天3板", boardText(new ByteIntPair((byte) 0, (byte) 0, 0, 5, 3)));
        assertNull(boardText(new ByteIntPair((byte) 0, (byte) 0, 0, 0, 3)));
    }

    /**
     * Builds a snapshot that carries only the board pair and returns the tag the converter put
     * under key 100, or null when none was added.
     */
    private static String boardText(ByteIntPair pair) {
        StockSnapshot snapshot = new StockSnapshot();
        snapshot.finance = new FinanceData();
        snapshot.finance.finance = pair;
        return DataConverter.toMarketDataList(new StockSnapshot[]{snapshot}).get(0).tags.get(100);
    }

    @Test
    public void emptyInputsGiveNull() {
        // Null and empty inputs both give null, never an empty list, so callers must check for
        // null.
        assertNull(DataConverter.toMarketDataList(null));
        assertNull(DataConverter.toMarketDataList(new StockSnapshot[0]));
        assertNull(DataConverter.toMoneyFlowList(new PriceRecord[0]));
        // An empty day map gives null even when the pre-close map is null.
        assertNull(DataConverter.toIndicatorList(new HashMap<Integer, QuoteData2[]>(), null, true));
    }

    @Test
    public void minuteSeriesAreSortedByDateAndEmptyDaysSkippedOnRequest() {
        // The dates go in out of order, and 20240102 has a pre-close but no points.
        Map<Integer, QuoteData2[]> data = new HashMap<>();
        data.put(20240103, new QuoteData2[]{new QuoteData2((short) 930, 10.1, 10.05, 100L, 1010L, 5L, 0.5, 1L, 2.0)});
        data.put(20240101, new QuoteData2[]{new QuoteData2((short) 931, 9.9, 9.95, 200L, 1980L, 6L, 0.6, 2L, 3.0)});
        Map<Integer, Double> preCloses = new HashMap<>();
        preCloses.put(20240103, 10.0);
        preCloses.put(20240102, 9.8);
        preCloses.put(20240101, 9.7);

        // With skipping on, only dates that have points remain, sorted ascending: 20240101, then
        // 20240103.
        List<IndicatorSeries> skipped = DataConverter.toIndicatorList(data, preCloses, true);
        assertEquals(2, skipped.size());
        assertEquals(20240101, skipped.get(0).date);
        // Each series takes its pre-close from the map by its date.
        assertEquals(9.7, skipped.get(0).preClose, 1e-9);
        IndicatorSeries.IndicatorPoint point = skipped.get(0).points[0];
        assertEquals(931, point.time);
        assertEquals(9.9, point.price, 1e-9);
        assertEquals(9.95, point.avgPrice, 1e-9);
        assertEquals(200L, point.volume);
        assertEquals(20240103, skipped.get(1).date);

        // With skipping off, all three dates appear in order, and 20240102, which has no points,
        // sits in the middle with null points.
        List<IndicatorSeries> kept = DataConverter.toIndicatorList(data, preCloses, false);
        assertEquals(3, kept.size());
        assertEquals(20240102, kept.get(1).date);
        assertNull(kept.get(1).points);

        // A single day with null points gives a one-element list whose series has null points, not
        // a null list.
        List<IndicatorSeries> single = DataConverter.toSingleIndicatorList(20240105, 9.5, null);
        assertEquals(1, single.size());
        assertEquals(20240105, single.get(0).date);
        assertNull(single.get(0).points);
    }

    @Test
    public void klineBarsKeepDateTimeAndPrices() {
        // VersionInfo supplies the date and time; the values after it are the prices, volume,
        // amount and pre-close, in the order asserted below.
        DetailStats bar = new DetailStats(new VersionInfo(20240105, (short) 0, (short) 1500),
                10.0, 10.8, 9.9, 10.5, 123456.0, 987654L, 10.2, null);
        List<FinanceItem> list = DataConverter.toFinanceList(new DetailStats[]{bar});
        FinanceItem item = list.get(0);
        assertEquals(20240105, item.date);
        assertEquals(1500, item.time);
        assertEquals(10.0, item.open, 1e-9);
        assertEquals(10.8, item.high, 1e-9);
        assertEquals(9.9, item.low, 1e-9);
        assertEquals(10.5, item.close, 1e-9);
        assertEquals(123456.0, item.volume, 1e-9);
        assertEquals(987654L, item.amount);
        assertEquals(10.2, item.preClose, 1e-9);
    }

    @Test
    public void moneyFlowPointsAndDdeStats() {
        // Two time ranges give two flow items, and each range's second value sets that item's
        // type.
        PriceRecord record = new PriceRecord(1704245400L, 10.5, 300L, (byte) 1, 3150L,
                new TimeRange2[]{new TimeRange2(1704245400L, 16), new TimeRange2(1704245460L, 3)});
        MoneyFlow flow = DataConverter.toMoneyFlowList(new PriceRecord[]{record}).get(0);
        assertEquals(1704245400L, flow.timestamp);
        assertEquals(10.5, flow.price, 1e-9);
        assertEquals(300L, flow.volume);
        assertEquals(3150L, flow.amount);
        assertEquals(1, flow.flag);
        assertEquals(2, flow.items[0].type);   // sign bit 16
        assertEquals(0, flow.items[1].type);   // 3 is no single sign bit

        // Eight flow values 1 to 8 follow the header fields; the first maps to superLargeInflow
        // and the eighth to smallOutflow.
        MarketSummary summary = new MarketSummary(0, (short) 0, "", 1, 2, 3, 4, 5, 6, 7, 8, 0);
        // The last argument becomes the time; with the two middle parts null, secondStats stays
        // null.
        DdeItem dde = DataConverter.toFlowList(new PrimaryRequest[]{new PrimaryRequest(summary, null, null, 935)}).get(0);
        assertEquals(935, dde.time);
        assertEquals(1, dde.firstStats.superLargeInflow, 1e-9);
        assertEquals(8, dde.firstStats.smallOutflow, 1e-9);
        assertNull(dde.secondStats);
    }

    @Test
    public void tradingSessionsMergeWhenAMinuteApartAndShiftToTheNextDay() {
        // HHMMSS times become minutes since midnight, so 93000 is 9*60+30 = 570 and 150000 is 900.
        short[][] sessions = DataConverter.convertRanges(new Point3i[]{
                new Point3i(0, 93000, 113000), new Point3i(0, 130000, 150000)});
        assertArrayEquals(new short[]{570, 690}, sessions[0]);
        assertArrayEquals(new short[]{780, 900}, sessions[1]);

        // A range that starts one minute after the previous one ends, here 10:15 then 10:16, joins
        // it into one range from 540 to 690.
        short[][] merged = DataConverter.convertRanges(new Point3i[]{
                new Point3i(0, 90000, 101500), new Point3i(0, 101600, 113000)});
        assertEquals(1, merged.length);
        assertArrayEquals(new short[]{540, 690}, merged[0]);

        // A first value of 1 moves the range to the next day by adding 1440 minutes, so 0 becomes
        // 1440 and 2:30 becomes 1590.
        short[][] night = DataConverter.convertRanges(new Point3i[]{
                new Point3i(0, 210000, 230000), new Point3i(1, 0, 23000)});
        assertArrayEquals(new short[]{1260, 1380}, night[0]);
        assertArrayEquals(new short[]{1440, 1590}, night[1]);
        // An end at 23:59 (1439) leaves the next day's 1440 one minute later, so the two night
        // ranges merge into 1260 to 1590.
        short[][] overMidnight = DataConverter.convertRanges(new Point3i[]{
                new Point3i(0, 210000, 235900), new Point3i(1, 0, 23000)});
        assertEquals(1, overMidnight.length);
        assertArrayEquals(new short[]{1260, 1590}, overMidnight[0]);

        // An empty range array gives null.
        assertNull(DataConverter.convertRanges(new Point3i[0]));
        // The key for market 1 and category 34; makeKey also builds the keys that tables are
        // stored under in MarketCache.
        assertEquals(20034, DataConverter.makeKey(1, 34));
    }
}
