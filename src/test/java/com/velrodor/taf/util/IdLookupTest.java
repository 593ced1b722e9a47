package com.velrodor.taf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * The quote cache keys its items by these ids, so one (market, code) pair must always get the
 * same id and two different pairs never share one.
 */
public class IdLookupTest {

    private static int id(IdLookup lookup, int type, String key) {
        // reset comes first because the same lookup is reused, so the previous pair's fields must
        // not leak into this one.
        return lookup.reset().setType(type).setKey(key).execute().getId();
    }

    @Test
    public void samePairSameIdOtherPairOtherId() {
        IdLookup lookup = IdLookup.create();
        int first = id(lookup, 1, "600000");
        assertEquals(first, id(lookup, 1, "600000"));
        assertNotEquals(first, id(lookup, 0, "600000"));
        assertNotEquals(first, id(lookup, 1, "600001"));
        // Asked again after other pairs, the id is unchanged: it does not depend on what was
        // looked up before.
        assertEquals(first, id(lookup, 1, "600000"));
    }
}
