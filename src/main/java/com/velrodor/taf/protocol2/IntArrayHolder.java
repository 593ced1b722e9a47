/*
 * Wraps an optional int array at tag 1: writeTo skips it when null, and readFrom decodes it as
 * optional using a static one-element array, shared by all instances, as the sample.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class IntArrayHolder extends TafStruct {
    static int[] cacheValues = new int[1];
    public int[] values = null;

    static {
        // Explicitly stores 0 in the single sample slot, the same value Java gives a new int
        // array.
        cacheValues[0] = 0;
    }

    public IntArrayHolder() {
    }

    public IntArrayHolder(int[] values) {
        this.values = values;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.setContext(context);
        if (this.values != null) {
            writer.write(this.values, 1);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.values = reader.read(cacheValues, 1, false);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
