/*
 * Holds a snapshot reply keyed by a sequence number: a StockInfo, a byte payload, then optional
 * arrays of detail blocks, result bundles, quote nodes, version records and key-value entries,
 * plus a StringPair, two strings, a FloatPoint and a second byte array. Tags 0 to 2 are required
 * on read and written without null checks, while tags 3 to 12 are written only when non-null and
 * read as optional. readFrom fills every field from the stream and records the stream
 * configuration last, and writeTo later hands it back to the output stream.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SnapshotReply extends TafStruct {
    // Prototype values that tell the reader which types to decode.
    static StockInfo defaultInfo = new StockInfo();
    /**
     * defaultPayload and defaultBytes are both one-element byte arrays; they only tell the reader
     * that tags 2 and 11 hold bytes.
     */
    static byte[] defaultPayload = new byte[1];
    static DetailRecord[] defaultBlocks;
    static StringPair defaultFilter;
    static ResultBundle[] defaultLevels;
    static QuoteRecord[] defaultNodes;
    static VersionInfo[] defaultRecords;
    static FloatPoint defaultMeta;
    static byte[] defaultBytes;
    static KeyValuePair[] defaultEntries;

    static {
        defaultPayload[0] = 0;
        defaultBlocks = new DetailRecord[1];
        defaultBlocks[0] = new DetailRecord();
        defaultFilter = new StringPair();
        // levels reuse ResultBundle, so decoding tag 5 pulls in that type's full nested layout.
        defaultLevels = new ResultBundle[1];
        defaultLevels[0] = new ResultBundle();
        defaultNodes = new QuoteRecord[1];
        defaultNodes[0] = new QuoteRecord();
        defaultRecords = new VersionInfo[1];
        defaultRecords[0] = new VersionInfo();
        defaultMeta = new FloatPoint();
        defaultBytes = new byte[1];
        defaultBytes[0] = 0;
        defaultEntries = new KeyValuePair[1];
        defaultEntries[0] = new KeyValuePair();
    }

    public int seq;

    public StockInfo info;

    public byte[] payload;

    public DetailRecord[] blocks;

    /**
     * The field named index is encoded at tag 4 and decoded through the defaultFilter prototype.
     */
    public StringPair index;

    public ResultBundle[] levels;

    public QuoteRecord[] nodes;

    public VersionInfo[] records;

    public String title;

    public FloatPoint meta;

    public String token;

    public byte[] data;

    public KeyValuePair[] entries;

    /**
     * Strings start as "" and every other reference as null, so a fresh object calls write for
     * tags 0 to 2 and writeString for tags 8 and 10, skipping all the rest.
     */
    public SnapshotReply() {
        this.seq = 0;
        this.info = null;
        this.payload = null;
        this.blocks = null;
        this.index = null;
        this.levels = null;
        this.nodes = null;
        this.records = null;
        this.title = "";
        this.meta = null;
        this.token = "";
        this.data = null;
        this.entries = null;
    }

    /**
     * The thirteen arguments follow tag order 0 to 12 and are kept by reference, so later changes
     * to the passed arrays show up in the next write.
     */
    public SnapshotReply(int seq, StockInfo info, byte[] payload, DetailRecord[] blocks, StringPair index, ResultBundle[] levels, QuoteRecord[] nodes, VersionInfo[] records, String title, FloatPoint meta, String token, byte[] data, KeyValuePair[] entries) {
        this.seq = 0;
        this.info = null;
        this.payload = null;
        this.blocks = null;
        this.index = null;
        this.levels = null;
        this.nodes = null;
        this.records = null;
        this.title = "";
        this.meta = null;
        this.token = "";
        this.data = null;
        this.entries = null;
        this.seq = seq;
        this.info = info;
        this.payload = payload;
        this.blocks = blocks;
        this.index = index;
        this.levels = levels;
        this.nodes = nodes;
        this.records = records;
        this.title = title;
        this.meta = meta;
        this.token = token;
        this.data = data;
        this.entries = entries;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.setStreamConfig(streamConfig);
        oos.write(this.seq, 0);
        oos.write(this.info, 1);
        // payload has no null guard, unlike data at tag 11, and is paired with the required flag
        // on tag 2 in readFrom.
        oos.write(this.payload, 2);
        if (this.blocks != null) {
            oos.write(this.blocks, 3);
        }
        if (this.index != null) {
            oos.write(this.index, 4);
        }
        if (this.levels != null) {
            oos.write(this.levels, 5);
        }
        if (this.nodes != null) {
            oos.write(this.nodes, 6);
        }
        if (this.records != null) {
            oos.write(this.records, 7);
        }
        if (this.title != null) {
            oos.writeString(this.title, 8);
        }
        if (this.meta != null) {
            oos.write(this.meta, 9);
        }
        if (this.token != null) {
            oos.writeString(this.token, 10);
        }
        if (this.data != null) {
            oos.write(this.data, 11);
        }
        if (this.entries != null) {
            oos.write(this.entries, 12);
        }
        oos.finish();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.beginRead();
        this.seq = ois.read(this.seq, 0, true);
        this.info = ois.readStruct(defaultInfo, 1, true);
        this.payload = ois.read(defaultPayload, 2, true);
        this.blocks = ois.read(defaultBlocks, 3, false);
        // The single structs at tags 1, 4 and 9 use readStruct; the arrays, including the byte
        // arrays, use read.
        this.index = ois.readStruct(defaultFilter, 4, false);
        this.levels = ois.read(defaultLevels, 5, false);
        this.nodes = ois.read(defaultNodes, 6, false);
        this.records = ois.read(defaultRecords, 7, false);
        this.title = ois.readString(8, false);
        this.meta = ois.readStruct(defaultMeta, 9, false);
        this.token = ois.readString(10, false);
        this.data = ois.read(defaultBytes, 11, false);
        this.entries = ois.read(defaultEntries, 12, false);
        this.streamConfig = ois.getStreamConfig();
    }
}
