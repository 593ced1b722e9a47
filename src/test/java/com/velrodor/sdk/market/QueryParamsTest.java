package com.velrodor.sdk.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/**
 * The request parameters the quote requests are built from.
 */
public class QueryParamsTest {

    @Test
    public void stocksAreSetCodeAndCodePairs() {
        QueryParams params = new QueryParams(1, "600000");
        params.add(0, "000001");
        params.addAll(Arrays.asList(2, 3), Arrays.asList("00700"));

        assertEquals(3, params.size());
        assertEquals(0, params.getCode(1));
        assertEquals("000001", params.getName(1));
        assertEquals(2, params.getCode(2));
        assertEquals("00700", params.getName(2));
        assertTrue(params.contains(1, "600000"));
        assertFalse(params.contains(0, "600000"));
        // out of range reads give the defaults
        assertEquals(0, params.getCode(5));
        assertNull(params.getName(5));
        assertEquals(0, params.getFirstId());
    }

    @Test
    public void clearLeavesTheOldPairsReadableUntilOverwritten() {
        QueryParams params = new QueryParams(1, "600000");
        params.add(1, "600001");
        params.clear();

        assertEquals(0, params.size());
        assertFalse(params.contains(1, "600000"));
        // MarketRequestFactory re-adds the old name after clear()
        params.add(7, params.getName(0));
        assertEquals(1, params.size());
        assertEquals(7, params.getCode(0));
        assertEquals("600000", params.getName(0));
        assertEquals(Arrays.asList("600000"), params.getCodes());
    }

    @Test
    public void copyIsIndependent() {
        QueryParams params = new QueryParams(1, "600000");
        params.setSingleId(29);
        params.setLimit(20);
        params.setLabeledFlag(true, "hsgt");
        params.setStartIndex(5);
        params.setCount(30);

        QueryParams copy = params.copy();
        params.add(0, "000001");
        params.setLimit(1);
        params.setSubType((byte) 1);

        assertEquals(1, copy.size());
        assertEquals(20, copy.getLimit());
        assertEquals(0, copy.getSubType());
        assertEquals(29, copy.getFirstId());
        assertTrue(copy.isFlagged());
        assertEquals("hsgt", copy.getLabel());
        assertEquals(5, copy.getSkipped());
        assertEquals(30, copy.getRangeStart());
    }
}
