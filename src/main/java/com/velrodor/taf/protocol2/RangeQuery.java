/*
 * Encodes a range query as a short code and two long times under tags 1 to 3, all written
 * unconditionally. readFrom reads them back in the same order, passing each field's current value
 * with its tag, and collects extra data last.
 */
package com.velrodor.taf.protocol2;

public final class RangeQuery extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public RangeQuery() {
    }

    public RangeQuery(short code, long startTime, long endTime) {
        this.code = code;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public short code = 0;
    public long startTime = 0L;
    public long endTime = 0L;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        out.write(this.code, 1);
        out.write(this.startTime, 2);
        out.write(this.endTime, 3);
        out.writeEnd();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        // startRead comes before any tagged read.
        in.startRead();
        this.code = in.read(this.code, 1, false);
        this.startTime = in.read(this.startTime, 2, false);
        this.endTime = in.read(this.endTime, 3, false);
        extraData = in.readExtraData();
    }


}
