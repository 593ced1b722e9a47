/*
 * Tests FormatUtil's number texts: half-up rounding to a chosen precision, a plus sign only on
 * values that show as positive, ratios printed as percentages, 万/亿/万亿 units for large values, and
 * "--" for NaN or infinity. It also checks that md5 gives lowercase hex.
 */
package com.velrodor.base.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The number formats the quote screens show for prices, changes, percentages and amounts.
 */
public class FormatUtilTest {

    @Test
    public void pricesRoundHalfUpToTheQuotePrecision() {
        // The default precision is two decimals, so 10.455 rounds half up to 10.46; passing 3
        // keeps all three decimals.
        assertEquals("10.46", FormatUtil.formatNumber(10.455));
        assertEquals("10.455", FormatUtil.formatNumber(10.455, 3));
        // With no decimals, 2.5 rounds up to 3, not to the even 2.
        assertEquals("3", FormatUtil.formatPrice(2.5, 0));
        assertEquals("-1.20", FormatUtil.formatNumber(-1.2, 2));
    }

    @Test
    public void signedValuesGetAPlusOnlyWhenTheyShowAsPositive() {
        assertEquals("+0.12", FormatUtil.formatNumber(0.123, 2, true));
        assertEquals("-0.12", FormatUtil.formatNumber(-0.123, 2, true));
        // rounds to zero: no sign, so the screens can tell it apart (MarketFormatter.formatPercentWithSign)
        assertEquals("0.00", FormatUtil.formatNumber(0.001, 2, true));
        // -0.00001 is -0.001% and rounds to 0.00%, so it gets neither sign.
        assertEquals("0.00%", FormatUtil.formatNumber(-0.00001, true));
    }

    /** Percentages are given as ratios, as the first commit's callers pass them (a minute chart's corner: (high - prevClose) / prevClose). */
    @Test
    public void percentagesAreGivenAsRatios() {
        // 18 points on 3000 is a ratio of 0.006, which multiplied by 100 shows as +0.60%.
        assertEquals("+0.60%", FormatUtil.formatNumber((3018.0 - 3000.0) / 3000.0, true));
        assertEquals("1.23%", FormatUtil.formatNumber(0.01234, false));
        // 0.666 with zero decimals is 66.6%, which rounds to 67%.
        assertEquals("67%", FormatUtil.formatPercent(0.666, 0, false));
        assertEquals("-5.00%", FormatUtil.formatPercent(-0.05, true));
    }

    @Test
    public void largeNumbersUseChineseUnits() {
        // Below 10000 no unit is added; 12345 is 1.2345万, shown as 1.23万; -456789012 is -4.57亿;
        // 1.5e12 with one decimal is 1.5万亿.
        assertEquals("9999.00", FormatUtil.formatLargeNumber(9999));
        assertEquals("1.23万", FormatUtil.formatLargeNumber(12345));
        assertEquals("-4.57亿", FormatUtil.formatLargeNumber(-456789012.0));
        assertEquals("1.5万亿", FormatUtil.formatLargeNumber(1.5e12, 1));
        assertEquals("+2万", FormatUtil.formatValue(20000, 0, true));
        assertEquals("123.46亿", FormatUtil.formatAmount(12345678901.0));
        // formatCount prints 9999 with no decimals but switches to 万 with two decimals at 10000.
        assertEquals("9999", FormatUtil.formatCount(9999));
        assertEquals("1.00万", FormatUtil.formatCount(10000));
        // 5e7 is 0.5亿, shown with two decimals.
        assertEquals("0.50亿", FormatUtil.formatYi(5e7));
    }

    @Test
    public void missingValuesShowDashes() {
        // NaN and infinity print as "--", with or without the sign flag.
        assertEquals("--", FormatUtil.formatNumber(Double.NaN));
        assertEquals("--", FormatUtil.formatNumber(Double.NaN, true));
        assertEquals("--", FormatUtil.formatLargeNumber(Double.POSITIVE_INFINITY));
    }

    @Test
    public void md5IsLowerCaseHex() {
        // The digest of "abc" as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FormatUtil.md5("abc"));
    }
}
