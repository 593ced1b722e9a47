/*
 * Query struct holding a KeyValue at tag 1, followed by a start date, an end date and a period as
 * ints and an offset and limit as longs at tags 2 through 6. Only info can be left off on write;
 * every other field is a primitive and is always emitted. Tag 0 is not used.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class InfoQuery
        extends TafStruct {
    static KeyValue DEFAULT_INFO = new KeyValue();
    public KeyValue info = null;
    /**
     * These initial values stay in place until the constructor or readFrom replaces them, and
     * readFrom passes them to the reader as the current values for tags 2 and 3.
     */
    public int startDate = 11110101;
    public int endDate = 22220101;
    public int period = 0;
    public long offset = 0L;
    public long limit = 0L;

    public InfoQuery() {
    }

    public InfoQuery(KeyValue info, int startDate, int endDate, int period, long offset, long limit) {
        this.info = info;
        this.startDate = startDate;
        this.endDate = endDate;
        this.period = period;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.info != null) {
            out.write(this.info, 1);
        }
        out.write(this.startDate, 2);
        out.write(this.endDate, 3);
        out.write(this.period, 4);
        // offset and limit are longs, so they take the long overload of write, while startDate,
        // endDate and period take the int overload.
        out.write(this.offset, 5);
        out.write(this.limit, 6);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.info = (in.readStruct(DEFAULT_INFO, 1, false));
        this.startDate = in.read(this.startDate, 2, false);
        this.endDate = in.read(this.endDate, 3, false);
        this.period = in.read(this.period, 4, false);
        this.offset = in.read(this.offset, 5, false);
        this.limit = in.read(this.limit, 6, false);
        this.unknownFields = in.endStruct();
    }
}
