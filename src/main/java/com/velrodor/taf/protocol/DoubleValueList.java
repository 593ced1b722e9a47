/*
 * Carries an int array under tag 0 and a DoubleValue array under tag 1, each written only when
 * non-null. readFrom reads both through one-element template arrays and stores end()'s result in
 * unknownFields. The same shape recurs in IntPairList, Rect4dList and Vector3dList with a
 * different element type.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// List of DoubleValue
public final class DoubleValueList extends TafStruct {
    /**
     * Both template arrays are shared by all instances and only tell read the element types.
     */
    static int[] defaultInts = new int[1];
    static DoubleValue[] defaultValues = new DoubleValue[1];
    static {
        defaultInts[0] = 0;
        defaultValues[0] = new DoubleValue();
    }
    public int[] ints = null;
    public DoubleValue[] values = null;

    public DoubleValueList() {
    }

    public DoubleValueList(int[] ints, DoubleValue[] values) {
        this.ints = ints;
        this.values = values;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (ints != null) {
            output.write(ints, 0);
        }
        if (values != null) {
            output.write(values, 1);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        ints = input.read(defaultInts, 0, false);
        values = input.read(defaultValues, 1, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
