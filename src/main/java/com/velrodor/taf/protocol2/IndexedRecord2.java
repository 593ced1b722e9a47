/*
 * Encodes a record with an optional RequestHeader at tag 0 and five scalar fields at tags 1 to 5.
 * writeTo emits the header only when it is present and always writes the rest; readFrom reads the
 * tags in the same ascending order, requiring index, level and name and treating count and status
 * as optional.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class IndexedRecord2 extends TafStruct {
    static RequestHeader cacheHeader = new RequestHeader();
    static int cacheIndex = 0;
    public RequestHeader header = null;
    public int index = 0;
    public short level = 0;
    public String name = "";
    public int count = 0;
    public int status = 0;

    public IndexedRecord2() {
    }

    public IndexedRecord2(RequestHeader header, int index, short level, String name, int count, int status) {
        this.header = header;
        this.index = index;
        this.level = level;
        this.name = name;
        this.count = count;
        this.status = status;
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
        writer.write(this.count, 4);
        writer.write(this.status, 5);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        // The header is read with the required flag off, so a message without tag 0 is accepted at
        // this step.
        this.header = reader.readStruct(cacheHeader, 0, false);
        this.index = reader.read(this.index, 1, true);
        this.level = reader.read(this.level, 2, true);
        this.name = reader.readString(3, true);
        // count and status are the only optional scalars; each read passes the field's current
        // value as its first argument.
        this.count = reader.read(this.count, 4, false);
        this.status = reader.read(this.status, 5, false);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
