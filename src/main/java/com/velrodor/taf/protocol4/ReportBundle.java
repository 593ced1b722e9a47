/*
 * Bundles six optional containers under tags 0 to 5: two string arrays, two SnapshotInfo arrays, a
 * map from int to an inner int-to-ListHolder map, and a map from int to an inner
 * string-to-MarketSnapshot map. Each container is written only when non-null and read with the
 * flag false, so a bundle with all six null encodes as a struct with no fields. The static block
 * builds one sample per tag, each holding a single element or entry. readFrom passes these samples
 * to the decoder for element types and nested key and value types.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class ReportBundle extends TafStruct {
    /**
     * Each static default pairs with the instance field below it and is used only as the decoder's
     * sample for that field's tag.
     */
    static String[] defaultNames;
    public String[] names = null;
    static SnapshotInfo[] defaultTokens;
    public SnapshotInfo[] tokens = null;
    static String[] defaultLabels;
    public String[] labels = null;
    static SnapshotInfo[] defaultItems;
    public SnapshotInfo[] items = null;
    static Map<Integer, Map<Integer, ListHolder>> defaultMetaMap;
    /**
     * Two map levels: the outer key is an Integer and each value is another map, so the sample
     * nests an inner map with one entry to carry the inner key and value types as well.
     */
    public Map<Integer, Map<Integer, ListHolder>> metaMap = null;
    static Map<Integer, Map<String, MarketSnapshot>> defaultDetailMap;
    public Map<Integer, Map<String, MarketSnapshot>> detailMap = null;

    // Sample values that give the decoder the element types.
    static {
        ReportBundle.defaultNames = new String[1];
        ReportBundle.defaultNames[0] = "";
        ReportBundle.defaultTokens = new SnapshotInfo[1];
        ReportBundle.defaultTokens[0] = new SnapshotInfo();
        ReportBundle.defaultLabels = new String[1];
        ReportBundle.defaultLabels[0] = "";
        ReportBundle.defaultItems = new SnapshotInfo[1];
        ReportBundle.defaultItems[0] = new SnapshotInfo();
        ReportBundle.defaultMetaMap = new HashMap<Integer, Map<Integer, ListHolder>>();
        final HashMap<Integer, ListHolder> metaEntry = new HashMap<Integer, ListHolder>();
        metaEntry.put(0, new ListHolder());
        ReportBundle.defaultMetaMap.put(0, metaEntry);
        ReportBundle.defaultDetailMap = new HashMap<Integer, Map<String, MarketSnapshot>>();
        final HashMap<String, MarketSnapshot> detailEntry = new HashMap<String, MarketSnapshot>();
        detailEntry.put("", new MarketSnapshot());
        ReportBundle.defaultDetailMap.put(0, detailEntry);
    }

    /**
     * Leaves all six containers null, so writeTo on a fresh instance emits only the struct framing
     * with no tags.
     */
    public ReportBundle() {
    }

    /**
     * Stores the six references as given, so the arrays and maps stay shared with the caller.
     */
    public ReportBundle(final String[] names, final SnapshotInfo[] tokens, final String[] labels, final SnapshotInfo[] items, final Map<Integer, Map<Integer, ListHolder>> metaMap, final Map<Integer, Map<String, MarketSnapshot>> detailMap) {
        this.names = names;
        this.tokens = tokens;
        this.labels = labels;
        this.items = items;
        this.metaMap = metaMap;
        this.detailMap = detailMap;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        if (this.names != null) {
            ostream.write(this.names, 0);
        }
        // Example: a bundle with only tokens and detailMap set writes tags 1 and 5 and skips 0, 2,
        // 3 and 4.
        if (this.tokens != null) {
            ostream.write(this.tokens, 1);
        }
        if (this.labels != null) {
            ostream.write(this.labels, 2);
        }
        if (this.items != null) {
            ostream.write(this.items, 3);
        }
        if (this.metaMap != null) {
            ostream.write(this.metaMap, 4);
        }
        if (this.detailMap != null) {
            ostream.write(this.detailMap, 5);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        this.names = istream.read(ReportBundle.defaultNames, 0, false);
        this.tokens = istream.read(ReportBundle.defaultTokens, 1, false);
        this.labels = istream.read(ReportBundle.defaultLabels, 2, false);
        this.items = istream.read(ReportBundle.defaultItems, 3, false);
        this.metaMap = istream.read(ReportBundle.defaultMetaMap, 4, false);
        this.detailMap = istream.read(ReportBundle.defaultDetailMap, 5, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
