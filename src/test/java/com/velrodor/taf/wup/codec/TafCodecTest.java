/*
 * Exercises the TAF tag codec directly: structs write themselves with toByteArray and read with
 * fromByteArray or readFrom, while TafOutputStream and TafInputStream write and read single values
 * by tag. Each read takes a default or template, a tag and a required flag; a required tag that is
 * absent or of another type raises WupException, and an optional one yields the default. The cases
 * cover extreme numbers, empty strings, keys and arrays, null fields, lists of structs and tags a
 * reader has no field for.
 */
package com.velrodor.taf.wup.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velrodor.taf.login.AddressRecord;
import com.velrodor.taf.protocol3.DetailRecord;
import com.velrodor.taf.protocol3.FloatPoint;
import com.velrodor.taf.protocol3.QuoteRecord;
import com.velrodor.taf.protocol3.ResultBundle;
import com.velrodor.taf.protocol3.StockInfo;
import com.velrodor.taf.protocol3.VersionInfo;
import com.velrodor.taf.protocol4.QuoteDetail;
import com.velrodor.taf.wup.WupException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TafCodecTest {

    /**
     * Fills the fields the round trip checks, including a negative type, a millisecond-sized long
     * and a code array holding an empty string and a non-ASCII character.
     */
    private static StockInfo stock(String symbol) {
        StockInfo info = new StockInfo();
        info.symbol = symbol;
        info.name = "name " + symbol;
        info.market = "SH";
        info.timestamp = 1700000000123L;
        info.type = -7;
        info.codes = new String[]{"a", "", "ü"};
        return info;
    }

    private static VersionInfo version(int major, int minor) {
        VersionInfo v = new VersionInfo();
        v.major = major;
        v.minor = minor;
        v.label = "v" + major;
        return v;
    }

    /** A struct with nested structs, struct and string arrays and maps, through bytes and back. */
    @Test
    public void nestedStructRoundTrip() {
        ResultBundle bundle = new ResultBundle();
        bundle.info = stock("600000");
        QuoteRecord quote = new QuoteRecord();
        quote.symbol = "000001";
        quote.market = "SZ";
        quote.price = 12.345;
        quote.ratio = -0.5f;
        quote.suspended = true;
        bundle.nodes = new QuoteRecord[]{quote};
        // Integer.MIN_VALUE makes the int encoding cover the most negative value, not only small
        // ones.
        bundle.records = new VersionInfo[]{version(1, 2), version(3, Integer.MIN_VALUE)};
        DetailRecord block = new DetailRecord();
        block.kind = 4;
        block.heading = "head";
        bundle.block = block;
        FloatPoint meta = new FloatPoint();
        meta.xValue = 1.5f;
        bundle.meta = meta;
        bundle.enabled = false;
        bundle.map = new HashMap<String, String>();
        bundle.map.put("k", "v");
        // An empty-string key must come back as its own entry; the map equality after decoding
        // checks both keys.
        bundle.map.put("", "empty key");
        QuoteDetail trace = new QuoteDetail();
        // 300 does not fit in a byte, so the short must keep more than its low byte.
        trace.kind = (short) 300;
        trace.price = Double.MAX_VALUE;
        bundle.traces = new QuoteDetail[]{trace};
        // Integer.MAX_VALUE tests the other end of the int range.
        bundle.code = Integer.MAX_VALUE;
        bundle.groups = new HashMap<Integer, VersionInfo[]>();
        bundle.groups.put(-1, new VersionInfo[]{version(5, 6)});
        // An empty struct array must come back as a length-zero array, not null, as checked after
        // decoding.
        bundle.groups.put(9, new VersionInfo[0]);

        byte[] bytes = bundle.toByteArray();
        ResultBundle back = new ResultBundle();
        back.fromByteArray(bytes);

        assertEquals("600000", back.info.symbol);
        assertEquals(1700000000123L, back.info.timestamp);
        assertEquals(-7, back.info.type);
        assertArrayEquals(new String[]{"a", "", "ü"}, back.info.codes);
        assertEquals("SZ", back.nodes[0].market);
        assertEquals(12.345, back.nodes[0].price, 0);
        assertEquals(-0.5f, back.nodes[0].ratio, 0);
        assertTrue(back.nodes[0].suspended);
        assertEquals(2, back.records.length);
        assertEquals(Integer.MIN_VALUE, back.records[1].minor);
        assertEquals("head", back.block.heading);
        assertEquals(1.5f, back.meta.xValue, 0);
        assertEquals(false, back.enabled);
        assertEquals(bundle.map, back.map);
        assertEquals((short) 300, back.traces[0].kind);
        assertEquals(Double.MAX_VALUE, back.traces[0].price, 0);
        assertEquals(Integer.MAX_VALUE, back.code);
        assertEquals(6, back.groups.get(-1)[0].minor);
        assertEquals(0, back.groups.get(9).length);
        // config is never set, so a field left null before writing reads back null.
        assertNull(back.config);
        // Writing the decoded struct again gives the same bytes.
        assertArrayEquals(bytes, back.toByteArray());
    }

    /** A list of structs, written and read the way CredentialStore keeps its addresses. */
    @Test
    public void listRoundTrip() {
        List<AddressRecord> records = new ArrayList<AddressRecord>();
        for (int i = 0; i < 3; i++) {
            AddressRecord r = new AddressRecord();
            r.type = i;
            r.address = "host" + i + ":80";
            // The first record has null servants, which must read back as null.
            r.servants = i == 0 ? null : new String[]{"s" + i};
            r.priority = 10 - i;
            records.add(r);
        }
        // A starting capacity of 4 bytes is smaller than three records, so the stream has to grow
        // while writing.
        TafOutputStream out = new TafOutputStream(4);
        out.write(records, 0);

        List<AddressRecord> template = new ArrayList<AddressRecord>();
        // The template's single element tells the read which struct to build for each entry; the
        // entry count, 3, comes from the bytes.
        template.add(new AddressRecord());
        List<AddressRecord> back = new TafInputStream(out.toByteArray()).read(template, 0, false);

        assertEquals(3, back.size());
        assertEquals("host2:80", back.get(2).address);
        assertEquals(8, back.get(2).priority);
        assertArrayEquals(new String[]{"s1"}, back.get(1).servants);
        assertNull(back.get(0).servants);
    }

    /**
     * Optional fields left out keep the value the read passes in; string reads without one give
     * null; fields the reader does not know survive its next write.
     */
    @Test
    public void absentAndUnknownFields() {
        TafOutputStream out = new TafOutputStream();
        out.writeString("600519", 0);
        out.writeString("name", 1);
        out.writeString("SH", 2);
        // Tag 3 is written as a long and tag 4 as an int, then tag 30, which StockInfo has no
        // field for.
        out.write(5L, 3);
        out.write(2, 4);
        out.writeString("from a newer peer", 30);
        StockInfo info = new StockInfo();
        info.readFrom(new TafInputStream(out.toByteArray()));

        assertEquals("600519", info.symbol);
        // 1 rather than 0 shows that StockInfo's read supplies its own default for this unwritten
        // field.
        assertEquals(1, info.level);
        assertEquals(0L, info.deadline);
        assertNull(info.codes);
        assertNull(info.label);

        // Writing the decoded struct again has to carry the unknown tag 30 along.
        TafInputStream again = new TafInputStream(info.toByteArray());
        assertEquals("from a newer peer", again.readString(30, true));
        // A required read of tag 7 returns 1, a value the struct wrote for tag 7 although its
        // input had none.
        assertEquals(1, again.read(0, 7, true));
        // The map passed in serves only as a type template: an absent optional map reads as null,
        // not as that empty map.
        Map<String, String> none = again.read(new HashMap<String, String>(), 99, false);
        assertNull(none);
    }

    /** A required field that is absent or of another type is an error. */
    @Test
    public void requiredFieldErrors() {
        TafOutputStream out = new TafOutputStream();
        // Only tag 1 is written, so VersionInfo's required tag 0 is absent.
        out.write(3, 1);
        assertDecodeFails(out.toByteArray());

        out = new TafOutputStream();
        // Tag 0 is present but holds a string instead of an int.
        out.writeString("not an int", 0);
        assertDecodeFails(out.toByteArray());

        // The same mismatch is skipped when the field is optional.
        assertEquals(42, new TafInputStream(out.toByteArray()).read(42, 0, false));
    }

    private static void assertDecodeFails(byte[] bytes) {
        try {
            // readFrom has to throw WupException for either input; reaching the next line means
            // bad bytes were accepted.
            new VersionInfo().readFrom(new TafInputStream(bytes));
            fail("decoded a VersionInfo without its int tag 0");
        } catch (WupException expected) {
        }
    }
}
