/*
 * Encodes a named request: an optional RequestHeader at tag 0, left out when null, then a required
 * int index, short level and String name at tags 1 to 3. These four tags match IndexedRecord2 and
 * NamedRecord2 in type and requiredness.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class NamedRequest extends TafStruct {
    static RequestHeader cacheHeader = new RequestHeader();
    static int cacheIndex = 0;
    public RequestHeader header = null;
    public int index = 0;
    public short level = 0;
    public String name = "";

    public NamedRequest() {
    }

    public NamedRequest(RequestHeader header, int index, short level, String name) {
        this.header = header;
        this.index = index;
        this.level = level;
        this.name = name;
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
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        // The header is decoded against a static sample shared by every NamedRequest and is
        // optional, unlike the three fields after it.
        this.header = reader.readStruct(cacheHeader, 0, false);
        this.index = reader.read(this.index, 1, true);
        this.level = reader.read(this.level, 2, true);
        this.name = reader.readString(3, true);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
