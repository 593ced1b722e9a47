/*
 * Bundles four values under tags 0 to 3: an int type, a string-keyed map of SequenceInfo, an array
 * of RecordInfo, and a two-level map from string to int to DoubleQuad. The static block builds
 * one-entry template containers, and readFrom passes them to the stream so it has a sample key and
 * value at each level. The int is always written, and each container is written only when it is
 * non-null.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class CompositeMapRecord extends TafStruct {

    /**
     * Shared template for tag 1; its single entry is added in the static block below.
     */
    static Map<String, SequenceInfo> defaultMap = new HashMap<>();

    static RecordInfo[] defaultArray;

    /**
     * Two-level template whose outer entry holds an inner map with one int key and a DoubleQuad.
     * It has the same shape as nestedMap.
     */
    static Map<String, Map<Integer, DoubleQuad>> defaultNested;

    static {
        defaultMap.put("", new SequenceInfo());
        defaultArray = new RecordInfo[1];
        defaultArray[0] = new RecordInfo();
        defaultNested = new HashMap<>();
        Map<Integer, DoubleQuad> map = new HashMap<>();
        map.put(0, new DoubleQuad());
        defaultNested.put("", map);
    }

    public int type = 0;
    public Map<String, SequenceInfo> map = null;
    public RecordInfo[] array = null;
    public Map<String, Map<Integer, DoubleQuad>> nestedMap = null;

    public CompositeMapRecord() {
    }

    public CompositeMapRecord(int type, Map<String, SequenceInfo> map, RecordInfo[] array, Map<String, Map<Integer, DoubleQuad>> nestedMap) {
        this.type = type;
        this.map = map;
        this.array = array;
        this.nestedMap = nestedMap;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        os.write(this.type, 0);
        // A record built with only a type writes tag 0 alone. Tags 1 to 3 each appear only when
        // their container is non-null.
        if (this.map != null) {
            os.write(this.map, 1);
        }
        if (this.array != null) {
            os.write(this.array, 2);
        }
        if (this.nestedMap != null) {
            os.write(this.nestedMap, 3);
        }
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        this.type = is.read(this.type, 0, false);
        // The raw Map cast lets the value returned by read be assigned to the typed map field.
        this.map = (Map) is.read(defaultMap, 1, false);
        this.array = is.read(defaultArray, 2, false);
        this.nestedMap = is.read(defaultNested, 3, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
