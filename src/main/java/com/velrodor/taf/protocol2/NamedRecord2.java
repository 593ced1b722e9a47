/*
 * Encodes a named record with an optional RequestHeader at tag 0 followed by seven scalar fields
 * at tags 1 to 7. writeTo omits only a null header; readFrom reads tags in ascending order,
 * requiring index, level, name, timestamp and count, while status and flags are optional.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class NamedRecord2 extends TafStruct {
    static RequestHeader cacheHeader = new RequestHeader();
    static int cacheIndex = 0;
    static int cacheCount = 0;
    public RequestHeader header = null;
    public int index = 0;
    public short level = 0;
    public String name = "";
    public long timestamp = 0;
    public int count = 0;
    /**
     * Defaults to 1 rather than 0, so a record made with the no-arg constructor sends 1 at tag 6
     * unless status is reassigned.
     */
    public short status = 1;
    public int flags = 0;

    public NamedRecord2() {
    }

    public NamedRecord2(RequestHeader header, int index, short level, String name, long timestamp, int count, short status, int flags) {
        this.header = header;
        this.index = index;
        this.level = level;
        this.name = name;
        this.timestamp = timestamp;
        this.count = count;
        this.status = status;
        this.flags = flags;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.setContext(context);
        if (this.header != null) {
            writer.write(this.header, 0);
        }
        writer.write(this.index, 1);
        writer.write(this.level, 2);
        writer.writeString(this.name, 3);
        writer.write(this.timestamp, 4);
        writer.write(this.count, 5);
        // status is a short and is written as one at tag 6; flags follows as an int at tag 7.
        writer.write(this.status, 6);
        writer.write(this.flags, 7);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.header = reader.readStruct(cacheHeader, 0, false);
        this.index = reader.read(this.index, 1, true);
        this.level = reader.read(this.level, 2, true);
        this.name = reader.readString(3, true);
        this.timestamp = reader.read(this.timestamp, 4, true);
        // count is required here, whereas IndexedRecord2 reads its count at tag 4 as optional.
        this.count = reader.read(this.count, 5, true);
        this.status = reader.read(this.status, 6, false);
        this.flags = reader.read(this.flags, 7, false);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
