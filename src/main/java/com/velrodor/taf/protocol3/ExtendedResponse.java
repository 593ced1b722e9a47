/*
 * Encodes a string-to-string header map at tag 0, an int version at tag 1 and an optional map from
 * string to NewsTagInfo at tag 2. Headers and version are always written, but only headers is read
 * with the flag true. records is omitted on write when it is null. Two static sample maps, each
 * seeded with one entry under the empty-string key, are shared by every readFrom.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class ExtendedResponse extends TafStruct {
    static Map<String, String> defaultHeaders = new HashMap<>();
    static Map<String, NewsTagInfo> defaultRecords;
    public Map<String, String> headers;
    public int version;
    public Map<String, NewsTagInfo> records;

    public ExtendedResponse() {
        this.headers = null;
        this.version = 0;
        this.records = null;
    }

    /**
     * Both maps are kept by reference, not copied.
     */
    public ExtendedResponse(Map<String, String> headers, int version, Map<String, NewsTagInfo> records) {
        this.headers = null;
        this.version = 0;
        this.records = null;
        this.headers = headers;
        this.version = version;
        this.records = records;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        // headers has no null guard, unlike records below.
        out.write(this.headers, 0);
        out.write(this.version, 1);
        Map<String, NewsTagInfo> records = this.records;
        if (records != null) {
            out.write(records, 2);
        }
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.headers = in.read(defaultHeaders, 0, true);
        this.version = in.read(this.version, 1, false);
        this.records = in.read(defaultRecords, 2, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        defaultHeaders.put("", "");
        // The records sample holds one new NewsTagInfo under the empty key, and the headers sample
        // above holds one empty-string pair.
        defaultRecords = new HashMap();
        defaultRecords.put("", new NewsTagInfo());
    }
}
