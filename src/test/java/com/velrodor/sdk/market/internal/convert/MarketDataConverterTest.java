/*
 * Checks MarketDataConverter.toDetailData, which walks the snapshot parts in order, passes over
 * null parts and lets a later section replace an earlier one only when its index and record arrays
 * line up. Scaled integers become doubles, and each pair of counts becomes two shares of their
 * sum.
 */
package com.velrodor.sdk.market.internal.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velrodor.sdk.market.data.MarketDayData;
import com.velrodor.taf.protocol.DoubleValue;
import com.velrodor.taf.protocol.DoubleValueList;
import com.velrodor.taf.protocol.FourDoubleRecord;
import com.velrodor.taf.protocol.IntAndFourDoubleRecordArray;
import com.velrodor.taf.protocol.IntPair2;
import com.velrodor.taf.protocol.IntPairList2;
import com.velrodor.taf.protocol.MarketSnapshot;

import org.junit.Test;

/**
 * The market statistics (rise/fall trend, money in and out) merged from the parts of a trend reply.
 */
public class MarketDataConverterTest {

    @Test
    public void partsMergeAndAnEmptyOrBrokenSectionKeepsTheEarlierOne() {
        MarketSnapshot first = new MarketSnapshot();
        // Prices arrive in hundredths, so 1234 becomes 12.34, 1300 becomes 13.0 and 1250 becomes
        // 12.5.
        first.tradeInfo = new IntAndFourDoubleRecordArray(new int[]{930},
                new FourDoubleRecord[]{new FourDoubleRecord(1234, 1300, 1200, 1250)});
        IntPair2 pair = new IntPair2();
        pair.left = 30;
        pair.right = 70;
        // 30 and 70 give the shares 30/100 = 0.3 and 70/100 = 0.7.
        first.intPairs = new IntPairList2(new int[]{1}, new IntPair2[]{pair});
        first.total = 120;

        MarketSnapshot second = new MarketSnapshot();
        // index and record counts differ: the section is dropped, the first part's trend stays
        second.tradeInfo = new IntAndFourDoubleRecordArray(new int[]{931, 932},
                new FourDoubleRecord[]{new FourDoubleRecord()});
        // This section is well formed and is kept, and -375 scales to -3.75.
        second.boardInfo = new DoubleValueList(new int[]{2}, new DoubleValue[]{new DoubleValue(-375)});

        // The null part in the middle is passed over.
        MarketDayData data = MarketDataConverter.toDetailData(new MarketSnapshot[]{first, null, second});

        assertEquals(120, data.totalCount);
        assertEquals(1, data.trends.size());
        MarketDayData.TrendItem trend = data.trends.get(0);
        assertEquals(930, trend.index);
        assertEquals(12.34, trend.open, 1e-9);
        assertEquals(13.0, trend.high, 1e-9);
        assertEquals(12.5, trend.close, 1e-9);
        MarketDayData.RatioItem ratio = data.ratios.get(0);
        assertEquals(0.3, ratio.leftRatio, 1e-9);
        assertEquals(0.7, ratio.rightRatio, 1e-9);
        assertEquals(-3.75, data.percents.get(0).value, 1e-9);
        // No part supplies money amounts, so that list stays null.
        assertNull(data.amounts);

        // An empty parts array gives null rather than empty data.
        assertNull(MarketDataConverter.toDetailData(new MarketSnapshot[0]));
        // both sides zero: no division, the ratios stay 0
        MarketDayData.RatioItem empty = MarketDataConverter.toRatioList(
                new IntPairList2(new int[]{1}, new IntPair2[]{new IntPair2()})).get(0);
        assertEquals(0.0, empty.leftRatio + empty.rightRatio, 0);
    }
}
