/*
 * Encodes an optional nested AttributeRecord at tag 0, plus index and size ints at tags 1 and 2.
 * writeTo skips a null context and always writes both ints. readFrom treats all tags as optional
 * and reads context through a shared static AttributeRecord prototype.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol3.AttributeRecord;

public final class RangeQuery extends TafStruct {

    static AttributeRecord defaultContext;

    public AttributeRecord context = null;

    /**
     * Starts at -1 rather than 0, so a default instance writes -1 at tag 1.
     */
    public int index = -1;

    public int size = 0;

    public RangeQuery() {
    }

    public RangeQuery(AttributeRecord context, int index, int size) {
        this.context = context;
        this.index = index;
        this.size = size;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(header);
        if (this.context != null) {
            out.write(this.context, 0);
        }
        out.write(this.index, 1);
        out.write(this.size, 2);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.context = in.readStruct(defaultContext, 0, false);
        this.index = in.read(this.index, 1, false);
        this.size = in.read(this.size, 2, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    static {
        defaultContext = new AttributeRecord();
    }
}
