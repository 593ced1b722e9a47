/*
 * Encodes a record of nine fields at tags 0 to 8: an optional RequestHeader, an int array, start
 * and end times, an optional string map, and four trailing scalars. writeTo skips the header, the
 * map and the remark when they are null and writes everything else; readFrom reads the tags in
 * ascending order, requiring the array and both times and treating the rest as optional. Static
 * samples for the header, array and map are shared by every instance.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class ListRecord extends TafStruct {
    static int[] cacheValues = new int[1];
    static Map<String, String> cacheAttributes = new HashMap();
    static RequestHeader cacheHeader = new RequestHeader();
    static int cacheKind = 0;
    public RequestHeader header = null;
    public int[] values = null;
    public long startTime = 0;
    public long endTime = 0;
    public Map<String, String> attributes = null;
    /**
     * A record built by the no-arg constructor carries -1 here, and writeTo sends that at tag 5
     * unless it is reassigned.
     */
    public int status = -1;
    public int level = 0;
    public String remark = "";
    public int kind = 0;

    static {
        // Seeds both samples with one element each so neither the array nor the map is empty.
        cacheValues[0] = 0;
        cacheAttributes.put("", "");
    }

    public ListRecord() {
    }

    public ListRecord(RequestHeader header, int[] values, long startTime, long endTime, Map<String, String> attributes, int status, int level, String remark, int kind) {
        this.header = header;
        this.values = values;
        this.startTime = startTime;
        this.endTime = endTime;
        this.attributes = attributes;
        this.status = status;
        this.level = level;
        this.remark = remark;
        this.kind = kind;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.setContext(context);
        if (this.header != null) {
            writer.write(this.header, 0);
        }
        writer.write(this.values, 1);
        writer.write(this.startTime, 2);
        writer.write(this.endTime, 3);
        if (this.attributes != null) {
            writer.write(this.attributes, 4);
        }
        writer.write(this.status, 5);
        writer.write(this.level, 6);
        if (this.remark != null) {
            writer.writeString(this.remark, 7);
        }
        writer.write(this.kind, 8);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.header = reader.readStruct(cacheHeader, 0, false);
        // The array is the only collection read with the required flag on.
        this.values = reader.read(cacheValues, 1, true);
        this.startTime = reader.read(this.startTime, 2, true);
        this.endTime = reader.read(this.endTime, 3, true);
        this.attributes = reader.read(cacheAttributes, 4, false);
        this.status = reader.read(this.status, 5, false);
        this.level = reader.read(this.level, 6, false);
        this.remark = reader.readString(7, false);
        this.kind = reader.read(this.kind, 8, false);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
