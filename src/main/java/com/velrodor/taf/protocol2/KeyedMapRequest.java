/*
 * Encodes a request with an optional RequestHeader at tag 0, an int index at tag 1, start and end
 * times as longs at tags 2 and 3, and an optional string-to-string map at tag 4. writeTo skips the
 * header and the map when they are null; readFrom reads tags 0 to 4 in order, requiring the index
 * and both times.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class KeyedMapRequest extends TafStruct {
    static RequestHeader cacheHeader = new RequestHeader();
    static int cacheIndex = 0;
    static Map<String, String> cacheAttributes = new HashMap();
    public RequestHeader header = null;
    public int index = 0;
    public long startTime = 0;
    public long endTime = 0;
    public Map<String, String> attributes = null;

    static {
        // Seeds the static sample map with one entry so both its key and its value are Strings.
        cacheAttributes.put("", "");
    }

    public KeyedMapRequest() {
    }

    public KeyedMapRequest(RequestHeader header, int index, long startTime, long endTime, Map<String, String> attributes) {
        this.header = header;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
        this.attributes = attributes;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.setContext(context);
        if (this.header != null) {
            writer.write(this.header, 0);
        }
        writer.write(this.index, 1);
        writer.write(this.startTime, 2);
        writer.write(this.endTime, 3);
        if (this.attributes != null) {
            writer.write(this.attributes, 4);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.header = reader.readStruct(cacheHeader, 0, false);
        this.index = reader.read(this.index, 1, true);
        this.startTime = reader.read(this.startTime, 2, true);
        this.endTime = reader.read(this.endTime, 3, true);
        // The attributes map is read with the required flag off, as is the header at tag 0.
        this.attributes = reader.read(cacheAttributes, 4, false);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
