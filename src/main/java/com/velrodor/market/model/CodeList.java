/*
 * Carries a label and an int array to and from the TAF stream format, with the label as field 0
 * and the array as field 1. writeTo and readFrom use the same field numbers in the same order, so
 * they must change together.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class CodeList extends TafStruct {
    public String label = "";
    public int[] values = null;

    public CodeList() {
    }

    public CodeList(String label, int[] values) {
        this.label = label;
        this.values = values;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(context);
        // A null label or array is skipped, so the stream then has no field 0 or field 1 at all.
        if (label != null) {
            oos.writeString(label, 0);
        }
        if (values != null) {
            oos.write(values, 1);
        }
        oos.end();
    }

    // Prototype array that tells the decoder the element type.
    static int[] DEFAULT_VALUES = new int[1];

    static {
        DEFAULT_VALUES[0] = 0;
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        label = ois.readString(0, false);
        // Whatever read returns for field 1 replaces the array, even when the array was null
        // before.
        values = ois.read(DEFAULT_VALUES, 1, false);
        context = ois.end();
    }

    @Override
    public void describe(StringBuilder builder, int indent) {

    }
}
