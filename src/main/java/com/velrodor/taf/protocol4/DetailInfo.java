/*
 * Encodes fourteen fields under tags 0 to 13: five strings, a long, four ints, a string array, a
 * map from Integer to QuoteRecord arrays and a VersionInfo array. Tags 0 to 3 differ from the
 * rest: writeTo emits appKey, token and sign with no null check and writes timestamp as a
 * primitive, and readFrom passes true for those four tags and false for every later one. Default
 * construction gives empty strings, version 1, other ints 0 and null collections.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.protocol3.QuoteRecord;
import com.velrodor.taf.protocol3.VersionInfo;

import java.util.HashMap;
import java.util.Map;

public final class DetailInfo extends com.velrodor.taf.wup.codec.TafStruct {

    public String                    appKey;
    public String                    token;
    public String                    sign;
    public long                      timestamp;
    public String                    host;
    public String                    path;
    /**
     * version starts at 1 in the default constructor, unlike the other ints, which start at 0;
     * readFrom passes this current value into the tag 6 read.
     */
    public int                     version;
    public int                     platform;
    public int                       channel;
    public String[]                  tags;
    public Map<Integer, QuoteRecord[]> extras;
    public int                   status;
    public VersionInfo[]             items;
    public int                       total;

    public DetailInfo() {
        this.appKey = "";
        this.token = "";
        this.sign = "";
        this.timestamp = 0;
        this.host = "";
        this.path = "";
        this.version = 1;
        this.platform = 0;
        this.channel = 0;
        this.tags = null;
        this.extras = null;
        this.status = 0;
        this.items = null;
        this.total = 0;
    }

    public DetailInfo(String appKey, String token, String sign, long timestamp, String host, String path, int version, int platform, int channel, String[] tags, Map<Integer, QuoteRecord[]> extras, int status, VersionInfo[] items, int total) {
        this.appKey = appKey;
        this.token = token;
        this.sign = sign;
        this.timestamp = timestamp;
        this.host = host;
        this.path = path;
        this.version = version;
        this.platform = platform;
        this.channel = channel;
        this.tags = tags;
        this.extras = extras;
        this.status = status;
        this.items = items;
        this.total = total;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        // Unlike host and path, these three strings have no null guard; the default constructor
        // gives each an empty string.
        writer.writeString(appKey, 0);
        writer.writeString(token, 1);
        writer.writeString(sign, 2);
        writer.write(timestamp, 3);
        if (host != null) {
            writer.writeString(host, 4);
        }
        if (path != null) {
            writer.writeString(path, 5);
        }
        writer.write(version, 6);
        writer.write(platform, 7);
        writer.write(channel, 8);
        // tags, extras and items start as null after default construction and are skipped while
        // null.
        if (tags != null) {
            writer.write(tags, 9);
        }
        if (extras != null) {
            writer.write(extras, 10);
        }
        writer.write(status, 11);
        if (items != null) {
            writer.write(items, 12);
        }
        writer.write(total, 13);
        writer.endStruct();
    }

    /**
     * Templates for tags 9, 10 and 12, each holding one element of the declared element type; the
     * QuoteRecord array must be put under key 0 before get(0) fills its slot.
     */
    static String[] defaultNames;
    static Map<Integer, QuoteRecord[]> defaultDetailMap;
    static VersionInfo[] defaultVersionInfos;
    static {
        defaultNames = new String[1];
        defaultNames[0] = "";
        defaultDetailMap = new HashMap<Integer, QuoteRecord[]>();
        defaultDetailMap.put(0, new QuoteRecord[1]);
        defaultDetailMap.get(0)[0] = new QuoteRecord();
        defaultVersionInfos = new VersionInfo[1];
        defaultVersionInfos[0] = new VersionInfo();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        // The first four reads pass true and the rest false, in step with the unguarded writes of
        // tags 0 to 3.
        this.appKey = reader.readString(0, true);
        this.token = reader.readString(1, true);
        this.sign = reader.readString(2, true);
        this.timestamp = reader.read(this.timestamp, 3, true);
        this.host = reader.readString(4, false);
        this.path = reader.readString(5, false);
        this.version = reader.read(this.version, 6, false);
        this.platform = reader.read(this.platform, 7, false);
        this.channel = reader.read(this.channel, 8, false);
        this.tags = reader.read(defaultNames, 9, false);
        this.extras = reader.read(defaultDetailMap, 10, false);
        this.status = reader.read(this.status, 11, false);
        this.items = reader.read(defaultVersionInfos, 12, false);
        this.total = reader.read(this.total, 13, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
