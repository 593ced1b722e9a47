/*
 * Wraps a total count at tag 0 and an array of Detail records at tag 1 for the tagged stream.
 * total is an int and is always written, while a null details array is skipped; readFrom reads
 * both tags in the same order.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class DetailList extends TafStruct {
    static Detail[] detailTemplate;
    public int total;
    public Detail[] details;

    public DetailList() {
        this.total = 0;
        this.details = null;
    }

    /**
     * Nothing ties total to details.length; each is stored exactly as passed.
     */
    public DetailList(int total, Detail[] details) {
        this.total = 0;
        this.details = null;
        this.total = total;
        this.details = details;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        output.write(this.total, 0);
        if (this.details != null) {
            output.write(this.details, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.total = input.read(this.total, 0, false);
        this.details = input.read(detailTemplate, 1, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        // The one-element template array holds a default Detail, and creating it also forces
        // Detail's own templates to be built.
        detailTemplate = new Detail[1];
        detailTemplate[0] = new Detail();
    }
}
