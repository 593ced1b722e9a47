/*
 * Encodes a start time as a long at tag 0 and a duration as an int at tag 1; both are always
 * written, and readFrom reads them in the same order, collecting extra data last.
 */
package com.velrodor.taf.protocol2;

public final class TimeRange2 extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public TimeRange2() {
    }

    public TimeRange2(long startTime, int duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    public long startTime = 0L;
    public int duration = 0;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        // Tags start at 0 here rather than 1, so startTime sits at tag 0.
        out.write(this.startTime, 0);
        out.write(this.duration, 1);
        out.writeEnd();
    }

    static int cache_duration;

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.startTime = in.read(this.startTime, 0, false);
        this.duration = in.read(this.duration, 1, false);
        extraData = in.readExtraData();
    }


}
