/*
 * Encodes a request made of an optional RequestHeader at tag 0, left out when null, and a required
 * int index at tag 1. readFrom reads them in that order, decoding the header against a static
 * sample shared by all instances.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class KeyedRequest3 extends TafStruct {
    static RequestHeader cacheHeader = new RequestHeader();
    static int cacheIndex = 0;
    public RequestHeader header = null;
    public int index = 0;

    public KeyedRequest3() {
    }

    public KeyedRequest3(RequestHeader header, int index) {
        this.header = header;
        this.index = index;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.setContext(context);
        if (this.header != null) {
            writer.write(this.header, 0);
        }
        writer.write(this.index, 1);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.header = reader.readStruct(cacheHeader, 0, false);
        // Tag 1 is read with the required flag on, unlike the header just before it.
        this.index = reader.read(this.index, 1, true);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
