package com.velrodor.taf.protocol2;

/**
 * A start time at tag 0 and a duration at tag 1. No unit or range check is applied.
 */
public final class TimeRange2 extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int l) {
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
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream f) {
        f.writeExtraData(extraData);
        f.write(this.startTime, 0);
        f.write(this.duration, 1);
        f.writeEnd();
    }

    /**
     * Not referenced by readFrom. duration falls back to its current value.
     */
    static int cache_duration;

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream d) {
        d.startRead();
        // Both reads are optional. Missing tags leave 0 on a fresh instance.
        this.startTime = d.read(this.startTime, 0, false);
        this.duration = d.read(this.duration, 1, false);
        extraData = d.readExtraData();
    }


}
