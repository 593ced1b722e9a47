/*
 * Encodes an int array under tag 0 and a Vector3d array under tag 1, leaving either out when null.
 * readFrom decodes both from one-element template arrays shared by all instances and stores
 * end()'s result in unknownFields.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// List of Vector3d
public final class Vector3dList extends TafStruct {
    static int[] defaultInts = new int[1];
    static Vector3d[] defaultItems = new Vector3d[1];
    static {
        defaultInts[0] = 0;
        defaultItems[0] = new Vector3d();
    }
    public int[] ints = null;
    /**
     * Encoded separately from ints, with no length check between them.
     */
    public Vector3d[] items = null;

    public Vector3dList() {
    }

    public Vector3dList(int[] ints, Vector3d[] items) {
        this.ints = ints;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (ints != null) {
            output.write(ints, 0);
        }
        if (items != null) {
            output.write(items, 1);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        ints = input.read(defaultInts, 0, false);
        items = input.read(defaultItems, 1, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
