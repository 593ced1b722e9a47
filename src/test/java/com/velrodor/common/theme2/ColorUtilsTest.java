/*
 * Tests ColorUtils against the Robolectric application's resources. It covers the rise, fall and
 * equal colours picked from a change or from a price against a base, price and amount texts with
 * "--" for missing values, and the numeric market, category, news and tag codes each predicate
 * accepts or rejects.
 */
package com.velrodor.common.theme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * Rise/fall colors and the price text the quote screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorUtilsTest {
    /**
     * This is the context that every colour lookup below reads its resources from.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void changeColorFollowsTheSignAndTheBase() {
        // Only the difference between rise and fall is required, so the test does not depend on
        // the theme's actual colour values.
        int rise = ColorUtils.getRiseColor(context);
        int fall = ColorUtils.getFallColor(context);
        int equal = ColorUtils.getEqualColor(context);
        assertNotEquals(rise, fall);

        assertEquals(rise, ColorUtils.getChangeColor(context, 0.01));
        assertEquals(fall, ColorUtils.getChangeColor(context, -0.01));
        assertEquals(equal, ColorUtils.getChangeColor(context, 0));
        // NaN is treated like zero and takes the equal colour.
        assertEquals(equal, ColorUtils.getChangeColor(context, Double.NaN));

        // 10.5 against a base of 10.0 gives the rise colour, and 9.5 against 10.0 gives the fall
        // colour.
        assertEquals(rise, ColorUtils.getPriceColor(context, 10.5, 10.0));
        assertEquals(fall, ColorUtils.getValueColor(context, 9.5, 10.0));
        // a missing price or previous close is shown unchanged
        assertEquals(equal, ColorUtils.getPriceColor(context, 0, 10.0));
        assertEquals(equal, ColorUtils.getPriceColor(context, 10.5, 0));
    }

    @Test
    public void pricesAndTexts() {
        assertEquals("10.50", ColorUtils.formatPrice(10.5, 2));
        // A zero price prints as "--" instead of 0.00.
        assertEquals("--", ColorUtils.formatPrice(0, 2));
        // 123000000 at two decimals is 1.23亿.
        assertEquals("1.23亿", ColorUtils.formatStockValue(123000000, 2));
        // Empty text shows as "--", while other text passes through unchanged.
        assertEquals("--", ColorUtils.getText(""));
        assertEquals("浦发银行", ColorUtils.toDisplayText("浦发银行"));
    }

    @Test
    public void marketsAndCategories() {
        // isHsAbMarket is true for 0 and 1 and false for 2, and 2 is the code isHkMarket accepts.
        assertTrue(ColorUtils.isHsAbMarket(0));
        assertTrue(ColorUtils.isHsAbMarket(1));
        assertFalse(ColorUtils.isHsAbMarket(2));
        assertTrue(ColorUtils.isHkMarket(2));
        assertTrue(ColorUtils.isStockCategory(3));
        assertFalse(ColorUtils.isStockCategory(5));
        // The answer depends on the market as well as the category: category 5 counts under market
        // 1 but not under market 2.
        assertTrue(ColorUtils.isSpecialMarket(1, 5));
        assertFalse(ColorUtils.isSpecialMarket(2, 5));
        assertEquals("沪", ColorUtils.getCategoryText(3));
        assertEquals("港", ColorUtils.getCategoryText(11));
        // Category 13 has no label and gives an empty string, not "--".
        assertEquals("", ColorUtils.getCategoryText(13));
        assertTrue(ColorUtils.isDdeUnsupported(9));
    }

    /** What the stock news tab asks: 新闻 or 资讯, a 更多 footer, the research rating tag. */
    @Test
    public void newsRules() {
        // isNewsType accepts 1 and 4 but not 5, and isMoreNewsType accepts 6 and 8 but not 2.
        assertTrue(ColorUtils.isNewsType(1));
        assertTrue(ColorUtils.isNewsType(4));
        assertFalse(ColorUtils.isNewsType(5));
        assertTrue(ColorUtils.isMoreNewsType(6));
        assertTrue(ColorUtils.isMoreNewsType(8));
        assertFalse(ColorUtils.isMoreNewsType(2));
        // isNewsMarket is true for 13 and false for both 1 and 2.
        assertTrue(ColorUtils.isNewsMarket(13));
        assertFalse(ColorUtils.isNewsMarket(2));
        assertFalse(ColorUtils.isNewsMarket(1));
        assertTrue(ColorUtils.isSpecialColumn(14));
        assertFalse(ColorUtils.isSpecialColumn(0));
        // isCustomTag accepts 3 but not 10.
        assertTrue(ColorUtils.isCustomTag(3));
        assertFalse(ColorUtils.isCustomTag(10));
    }
}
