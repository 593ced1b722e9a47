/*
 * Pairs an int count under tag 0 with an array of Detail under tag 1. The array is written only
 * when non-null, and readFrom reads it through a one-element template array, storing end()'s
 * result in unknownFields.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// List of Detail
public final class DetailList extends TafStruct {
    static Detail[] defaultDetails = new Detail[1];
    static {
        defaultDetails[0] = new Detail();
    }
    /**
     * Written and read on its own; nothing here derives it from details.length.
     */
    public int count = 0;
    public Detail[] details = null;

    public DetailList() {
    }

    public DetailList(int count, Detail[] details) {
        this.count = count;
        this.details = details;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        output.write(count, 0);
        if (details != null) {
            output.write(details, 1);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        count = input.read(count, 0, false);
        details = input.read(defaultDetails, 1, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
