/*
 * Carries one stock's bundle: a required StockInfo at tag 0, then optional quote nodes, version
 * records, a detail block, a point value, an enabled flag, a string map, QuoteDetail traces, a
 * BulkQueryRequest config, an int code and integer-keyed groups of VersionInfo arrays. Two nested
 * types, QuoteDetail and BulkQueryRequest, come from the protocol4 package and are written inside
 * this struct. CompositeReply and SnapshotReply hold arrays of this type, and readFrom decodes
 * nested values through the static prototypes.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol4.BulkQueryRequest;
import com.velrodor.taf.protocol4.QuoteDetail;
import java.util.HashMap;
import java.util.Map;

public final class ResultBundle extends TafStruct {
    // Prototype values that tell the reader which types to decode.
    static StockInfo defaultInfo = new StockInfo();
    static QuoteRecord[] defaultNodes = new QuoteRecord[1];
    static VersionInfo[] defaultRecords;
    static DetailRecord defaultBlock;
    static FloatPoint defaultMeta;
    static Map<String, String> defaultMap;
    static QuoteDetail[] defaultTraces;
    static BulkQueryRequest defaultConfig;
    static Map<Integer, VersionInfo[]> defaultGroups;

    static {
        // Each array prototype holds one element of its element type, and each map prototype holds
        // one entry whose key and value fix the types.
        defaultNodes[0] = new QuoteRecord();
        defaultRecords = new VersionInfo[1];
        defaultRecords[0] = new VersionInfo();
        defaultBlock = new DetailRecord();
        defaultMeta = new FloatPoint();
        defaultMap = new HashMap();
        defaultMap.put("", "");
        defaultTraces = new QuoteDetail[1];
        defaultTraces[0] = new QuoteDetail();
        defaultConfig = new BulkQueryRequest();
        // groups maps key 0 to a one-element VersionInfo array, telling the reader that tag 10
        // holds integer keys with arrays of VersionInfo.
        defaultGroups = new HashMap();
        VersionInfo[] vTmp2 = new VersionInfo[1];
        vTmp2[0] = new VersionInfo();
        defaultGroups.put(Integer.valueOf(0), vTmp2);
    }

    /**
     * Fields carry initializers and the constructors assign the same values again; either way,
     * enabled begins true, code begins 0 and every reference begins null.
     */
    public Map<String, String> map = null;

    public boolean enabled = true;

    public QuoteDetail[] traces = null;

    public DetailRecord block = null;

    public BulkQueryRequest config = null;

    public Map<Integer, VersionInfo[]> groups = null;

    public ResultBundle() {
        this.info = null;
        this.nodes = null;
        this.records = null;
        this.block = null;
        this.meta = null;
        this.enabled = true;
        this.map = null;
        this.traces = null;
        this.config = null;
        this.code = 0;
        this.groups = null;
    }

    /**
     * Stores all eleven arguments as given, without copying references; passing null for any
     * reference except info drops its tag on write.
     */
    public ResultBundle(StockInfo info, QuoteRecord[] nodes, VersionInfo[] records, DetailRecord block, FloatPoint meta, boolean enabled, Map<String, String> map, QuoteDetail[] traces, BulkQueryRequest config, int code, Map<Integer, VersionInfo[]> groups) {
        this.info = null;
        this.nodes = null;
        this.records = null;
        this.block = null;
        this.meta = null;
        this.enabled = true;
        this.map = null;
        this.traces = null;
        this.config = null;
        this.code = 0;
        this.groups = null;
        this.info = info;
        this.nodes = nodes;
        this.records = records;
        this.block = block;
        this.meta = meta;
        this.enabled = enabled;
        this.map = map;
        this.traces = traces;
        this.config = config;
        this.code = code;
        this.groups = groups;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.setStreamConfig(streamConfig);
        // info is written without a null check and is the only field that readFrom marks as
        // required.
        oos.write(this.info, 0);
        if (this.nodes != null) {
            oos.write(this.nodes, 1);
        }
        if (this.records != null) {
            oos.write(this.records, 2);
        }
        if (this.block != null) {
            oos.write(this.block, 3);
        }
        if (this.meta != null) {
            oos.write(this.meta, 4);
        }
        // enabled and code are primitives, so they appear on every write; a default object emits
        // true at tag 5 and 0 at tag 9.
        oos.write(this.enabled, 5);
        if (this.map != null) {
            oos.write(this.map, 6);
        }
        if (this.traces != null) {
            oos.write(this.traces, 7);
        }
        if (this.config != null) {
            oos.write(this.config, 8);
        }
        oos.write(this.code, 9);
        if (this.groups != null) {
            oos.write(this.groups, 10);
        }
        oos.finish();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.beginRead();
        this.info = ois.readStruct(defaultInfo, 0, true);
        this.nodes = ois.read(defaultNodes, 1, false);
        this.records = ois.read(defaultRecords, 2, false);
        // block, meta and config are single structs read with readStruct; the arrays and maps go
        // through read with their prototypes.
        this.block = ois.readStruct(defaultBlock, 3, false);
        this.meta = ois.readStruct(defaultMeta, 4, false);
        this.enabled = ois.read(this.enabled, 5, false);
        this.map = ois.read(defaultMap, 6, false);
        this.traces = ois.read(defaultTraces, 7, false);
        this.config = ois.readStruct(defaultConfig, 8, false);
        this.code = ois.read(this.code, 9, false);
        this.groups = ois.read(defaultGroups, 10, false);
        this.streamConfig = ois.getStreamConfig();
    }

    public StockInfo info = null;

    public VersionInfo[] records = null;

    public QuoteRecord[] nodes = null;

    public int code = 0;

    public FloatPoint meta = null;
}
