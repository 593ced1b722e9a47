/*
 * Packs two ints as a TAF struct, first at tag 1 and second at tag 2, both always written and both
 * optional when read; no static sample is needed since neither field is an object.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class IntPair extends TafStruct {
    public int first = 0;
    public int second = 0;

    public IntPair() {
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.setContext(context);
        // Nothing is null-checked before these writes because both fields are primitives.
        writer.write(this.first, 1);
        writer.write(this.second, 2);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.first = reader.read(this.first, 1, false);
        this.second = reader.read(this.second, 2, false);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
