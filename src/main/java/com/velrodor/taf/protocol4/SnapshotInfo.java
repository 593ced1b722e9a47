/*
 * Encodes two int type codes, a heading, content, a long time, an author, a status, a map from
 * Integer to QuoteRecord arrays and three more strings under tags 0 to 10, and every read passes
 * false. writeTo always writes the two type ints, time and status, and writes each string or the
 * map only when non-null. Default construction gives empty strings, zeros and a null map.
 * DataBundle places a default SnapshotInfo as the value in its tag 7 and tag 8 read templates.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.protocol3.QuoteRecord;

import java.util.HashMap;
import java.util.Map;

public final class SnapshotInfo extends com.velrodor.taf.wup.codec.TafStruct {

    public int                       type;
    public int                       subType;
    public String                    heading;
    public String                    content;
    public long                      time;
    public String                    author;
    public int                       status;
    public Map<Integer, QuoteRecord[]> items;
    public String                    url;
    public String                    coverUrl;
    public String                    remark;

    public SnapshotInfo() {
        this.type = 0;
        this.subType = 0;
        this.heading = "";
        this.content = "";
        this.time = 0;
        this.author = "";
        this.status = 0;
        this.items = null;
        this.url = "";
        this.coverUrl = "";
        this.remark = "";
    }

    public SnapshotInfo(int type, int subType, String heading, String content, long time, String author, int status, Map<Integer, QuoteRecord[]> items, String url, String coverUrl, String remark) {
        this.type = type;
        this.subType = subType;
        this.heading = heading;
        this.content = content;
        this.time = time;
        this.author = author;
        this.status = status;
        this.items = items;
        this.url = url;
        this.coverUrl = coverUrl;
        this.remark = remark;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        // type, subType, time and status are primitives and are written on every call; the strings
        // and the map are skipped while null.
        writer.write(type, 0);
        writer.write(subType, 1);
        if (heading != null) {
            writer.writeString(heading, 2);
        }
        if (content != null) {
            writer.writeString(content, 3);
        }
        writer.write(time, 4);
        if (author != null) {
            writer.writeString(author, 5);
        }
        writer.write(status, 6);
        if (items != null) {
            // items, which maps Integer keys to QuoteRecord arrays, is written as one value under
            // tag 7.
            writer.write(items, 7);
        }
        if (url != null) {
            writer.writeString(url, 8);
        }
        if (coverUrl != null) {
            writer.writeString(coverUrl, 9);
        }
        if (remark != null) {
            writer.writeString(remark, 10);
        }
        writer.endStruct();
    }

    /**
     * Template for the tag 7 read: key 0 mapped to a one-slot QuoteRecord array. The array must be
     * put before get(0) fills its slot, because get would otherwise return null.
     */
    static Map<Integer, QuoteRecord[]> defaultQuoteRecordMap;
    static {
        defaultQuoteRecordMap = new HashMap<Integer, QuoteRecord[]>();
        defaultQuoteRecordMap.put(0, new QuoteRecord[1]);
        defaultQuoteRecordMap.get(0)[0] = new QuoteRecord();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        // Reads follow tags 0 to 10 in the order writeTo uses; int and long reads receive the
        // current field value.
        this.type = reader.read(this.type, 0, false);
        this.subType = reader.read(this.subType, 1, false);
        this.heading = reader.readString(2, false);
        this.content = reader.readString(3, false);
        this.time = reader.read(this.time, 4, false);
        this.author = reader.readString(5, false);
        this.status = reader.read(this.status, 6, false);
        this.items = reader.read(defaultQuoteRecordMap, 7, false);
        this.url = reader.readString(8, false);
        this.coverUrl = reader.readString(9, false);
        this.remark = reader.readString(10, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
