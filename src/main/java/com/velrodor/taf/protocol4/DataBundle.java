/*
 * Groups three longs, eleven maps and a StringItem array into one struct encoded under tags 0 to
 * 14. writeTo writes the longs under tags 0, 3 and 6 unconditionally and skips any collection left
 * null. readFrom reads the same tags back in the same order, passing a static template for each
 * collection, and stores what endStruct returns in unknownFields for the next write.
 */
package com.velrodor.taf.protocol4;

import java.util.HashMap;
import java.util.Map;

public final class DataBundle extends com.velrodor.taf.wup.codec.TafStruct {

    public long                             seqNo;
    public Map<String, CountValue>          countValueMap;
    /**
     * Outer Integer key to an inner String-keyed map of MarketSnapshot; marketSnapshotMapA and
     * marketSnapshotMapB have the same shape and are encoded under their own tags, 9 and 10.
     */
    public Map<Integer, Map<String, MarketSnapshot>> marketSnapshotMap;
    public long                             timeStamp;
    public Map<String, NamedCount>          namedCountMap;
    public Map<String, NamedCount>          altNamedCountMap;
    public long                             lastUpdate;
    /**
     * snapshotInfoMap and altSnapshotInfoMap share a type and differ only by tag, 7 versus 8;
     * namedCountMap and altNamedCountMap likewise use tags 4 and 5.
     */
    public Map<String, SnapshotInfo>        snapshotInfoMap;
    public Map<String, SnapshotInfo>        altSnapshotInfoMap;
    public Map<Integer, Map<String, MarketSnapshot>> marketSnapshotMapA;
    public Map<Integer, Map<String, MarketSnapshot>> marketSnapshotMapB;
    public Map<String, QueryRequest>        queryRequestMap;
    /**
     * Each Integer key maps to a String array, encoded as one value under tag 12.
     */
    public Map<Integer, String[]>           stringArrMap;
    public Map<String, TripleString>        tripleStringMap;
    public StringItem[]                     stringItems;

    /**
     * Default construction leaves every collection null and every long 0, so a new bundle writes
     * only tags 0, 3 and 6.
     */
    public DataBundle() {
        this.seqNo = 0;
        this.countValueMap = null;
        this.marketSnapshotMap = null;
        this.timeStamp = 0;
        this.namedCountMap = null;
        this.altNamedCountMap = null;
        this.lastUpdate = 0;
        this.snapshotInfoMap = null;
        this.altSnapshotInfoMap = null;
        this.marketSnapshotMapA = null;
        this.marketSnapshotMapB = null;
        this.queryRequestMap = null;
        this.stringArrMap = null;
        this.tripleStringMap = null;
        this.stringItems = null;
    }

    /**
     * Stores each argument reference as given, so the bundle holds the caller's maps and array,
     * and later changes made through those references show up in the next writeTo.
     */
    public DataBundle(long seqNo, Map<String, CountValue> countValueMap, Map<Integer, Map<String, MarketSnapshot>> marketSnapshotMap, long timeStamp, Map<String, NamedCount> namedCountMap, Map<String, NamedCount> altNamedCountMap, long lastUpdate, Map<String, SnapshotInfo> snapshotInfoMap, Map<String, SnapshotInfo> altSnapshotInfoMap, Map<Integer, Map<String, MarketSnapshot>> marketSnapshotMapA, Map<Integer, Map<String, MarketSnapshot>> marketSnapshotMapB, Map<String, QueryRequest> queryRequestMap, Map<Integer, String[]> stringArrMap, Map<String, TripleString> tripleStringMap, StringItem[] stringItems) {
        this.seqNo = seqNo;
        this.countValueMap = countValueMap;
        this.marketSnapshotMap = marketSnapshotMap;
        this.timeStamp = timeStamp;
        this.namedCountMap = namedCountMap;
        this.altNamedCountMap = altNamedCountMap;
        this.lastUpdate = lastUpdate;
        this.snapshotInfoMap = snapshotInfoMap;
        this.altSnapshotInfoMap = altSnapshotInfoMap;
        this.marketSnapshotMapA = marketSnapshotMapA;
        this.marketSnapshotMapB = marketSnapshotMapB;
        this.queryRequestMap = queryRequestMap;
        this.stringArrMap = stringArrMap;
        this.tripleStringMap = tripleStringMap;
        this.stringItems = stringItems;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        // seqNo, timeStamp and lastUpdate are primitives and go out on every call; each reference
        // field is guarded, so a null map or array is not written at all.
        writer.write(seqNo, 0);
        if (countValueMap != null) {
            writer.write(countValueMap, 1);
        }
        if (marketSnapshotMap != null) {
            writer.write(marketSnapshotMap, 2);
        }
        writer.write(timeStamp, 3);
        if (namedCountMap != null) {
            writer.write(namedCountMap, 4);
        }
        if (altNamedCountMap != null) {
            writer.write(altNamedCountMap, 5);
        }
        writer.write(lastUpdate, 6);
        if (snapshotInfoMap != null) {
            writer.write(snapshotInfoMap, 7);
        }
        if (altSnapshotInfoMap != null) {
            writer.write(altSnapshotInfoMap, 8);
        }
        if (marketSnapshotMapA != null) {
            writer.write(marketSnapshotMapA, 9);
        }
        if (marketSnapshotMapB != null) {
            writer.write(marketSnapshotMapB, 10);
        }
        if (queryRequestMap != null) {
            writer.write(queryRequestMap, 11);
        }
        if (stringArrMap != null) {
            writer.write(stringArrMap, 12);
        }
        if (tripleStringMap != null) {
            writer.write(tripleStringMap, 13);
        }
        if (stringItems != null) {
            writer.write(stringItems, 14);
        }
        writer.endStruct();
    }

    /**
     * Read templates, one per collection field, built once in the static block below and shared by
     * every DataBundle.
     */
    static Map<String, CountValue> defaultCountValueMap;
    static Map<Integer, Map<String, MarketSnapshot>> defaultMarketSnapshotMap;
    static Map<String, NamedCount> defaultNamedCountMap;
    static Map<String, NamedCount> defaultAltNamedCountMap;
    static Map<String, SnapshotInfo> defaultSnapshotInfoMap;
    static Map<String, SnapshotInfo> defaultAltSnapshotInfoMap;
    static Map<Integer, Map<String, MarketSnapshot>> defaultMarketSnapshotMapA;
    static Map<Integer, Map<String, MarketSnapshot>> defaultMarketSnapshotMapB;
    static Map<String, QueryRequest> defaultQueryRequestMap;
    static Map<Integer, String[]> defaultStringArrMap;
    static Map<String, TripleString> defaultTripleStringMap;
    static StringItem[] defaultStringItems;
    static {
        // Each template holds exactly one element whose key and value have the field's declared
        // types, giving the reader concrete instances of types that Java generics erase at
        // runtime.
        defaultCountValueMap = new HashMap<String, CountValue>();
        defaultCountValueMap.put("", new CountValue());
        defaultMarketSnapshotMap = new HashMap<Integer, Map<String, MarketSnapshot>>();
        // The inner map must be put under key 0 before get(0) fetches it on the next line;
        // reversing the two would make get return null and the put on it would throw
        // NullPointerException.
        defaultMarketSnapshotMap.put(0, new HashMap<String, MarketSnapshot>());
        defaultMarketSnapshotMap.get(0).put("", new MarketSnapshot());
        defaultNamedCountMap = new HashMap<String, NamedCount>();
        defaultNamedCountMap.put("", new NamedCount());
        defaultAltNamedCountMap = new HashMap<String, NamedCount>();
        defaultAltNamedCountMap.put("", new NamedCount());
        defaultSnapshotInfoMap = new HashMap<String, SnapshotInfo>();
        defaultSnapshotInfoMap.put("", new SnapshotInfo());
        defaultAltSnapshotInfoMap = new HashMap<String, SnapshotInfo>();
        defaultAltSnapshotInfoMap.put("", new SnapshotInfo());
        defaultMarketSnapshotMapA = new HashMap<Integer, Map<String, MarketSnapshot>>();
        defaultMarketSnapshotMapA.put(0, new HashMap<String, MarketSnapshot>());
        defaultMarketSnapshotMapA.get(0).put("", new MarketSnapshot());
        defaultMarketSnapshotMapB = new HashMap<Integer, Map<String, MarketSnapshot>>();
        defaultMarketSnapshotMapB.put(0, new HashMap<String, MarketSnapshot>());
        defaultMarketSnapshotMapB.get(0).put("", new MarketSnapshot());
        defaultQueryRequestMap = new HashMap<String, QueryRequest>();
        defaultQueryRequestMap.put("", new QueryRequest());
        defaultStringArrMap = new HashMap<Integer, String[]>();
        // new String[1] starts with a null slot, so the following line fills it after the array
        // has been put under key 0.
        defaultStringArrMap.put(0, new String[1]);
        defaultStringArrMap.get(0)[0] = "";
        defaultTripleStringMap = new HashMap<String, TripleString>();
        defaultTripleStringMap.put("", new TripleString());
        // A one-slot StringItem array whose slot holds a StringItem instance.
        defaultStringItems = new StringItem[1];
        defaultStringItems[0] = new StringItem();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        // Tags here match writeTo one for one; long reads receive the current field value, which
        // is 0 on a fresh object.
        this.seqNo = reader.read(this.seqNo, 0, false);
        // Collection reads receive the static template rather than the field, and the result
        // replaces the field outright.
        this.countValueMap = reader.read(defaultCountValueMap, 1, false);
        this.marketSnapshotMap = reader.read(defaultMarketSnapshotMap, 2, false);
        this.timeStamp = reader.read(this.timeStamp, 3, false);
        this.namedCountMap = reader.read(defaultNamedCountMap, 4, false);
        this.altNamedCountMap = reader.read(defaultAltNamedCountMap, 5, false);
        this.lastUpdate = reader.read(this.lastUpdate, 6, false);
        this.snapshotInfoMap = reader.read(defaultSnapshotInfoMap, 7, false);
        this.altSnapshotInfoMap = reader.read(defaultAltSnapshotInfoMap, 8, false);
        this.marketSnapshotMapA = reader.read(defaultMarketSnapshotMapA, 9, false);
        this.marketSnapshotMapB = reader.read(defaultMarketSnapshotMapB, 10, false);
        this.queryRequestMap = reader.read(defaultQueryRequestMap, 11, false);
        this.stringArrMap = reader.read(defaultStringArrMap, 12, false);
        this.tripleStringMap = reader.read(defaultTripleStringMap, 13, false);
        this.stringItems = reader.read(defaultStringItems, 14, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
