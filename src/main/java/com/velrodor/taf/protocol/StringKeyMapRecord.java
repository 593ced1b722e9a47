/*
 * Holds a string-keyed map of RecordInfo under tag 0 and a long under tag 1. readFrom passes a
 * one-entry static template map so the stream has a sample key and value. writeTo skips the map
 * when it is null but always writes the long.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class StringKeyMapRecord extends TafStruct {

    static Map<String, RecordInfo> defaultMap = new HashMap<>();

    static {
        // The single entry gives the reader a String key and a RecordInfo value to go by.
        defaultMap.put("", new RecordInfo());
    }

    public Map<String, RecordInfo> map = null;
    public long timestamp = 0;

    public StringKeyMapRecord() {
    }

    public StringKeyMapRecord(Map<String, RecordInfo> map, long timestamp) {
        this.map = map;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        if (this.map != null) {
            // An empty map is still written; only null omits tag 0.
            os.write(this.map, 0);
        }
        os.write(this.timestamp, 1);
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        this.map = is.read(defaultMap, 0, false);
        this.timestamp = is.read(this.timestamp, 1, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
