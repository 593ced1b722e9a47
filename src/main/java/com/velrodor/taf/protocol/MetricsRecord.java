/*
 * Nine primitive fields, mixing ints, doubles and longs, written under tags 0 to 8 in declaration
 * order and read back in the same order. None of them is a reference, so writeTo has no null
 * checks and passes every field to write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class MetricsRecord extends TafStruct {
    public int flags = 0;
    public int count = 0;
    public double rate = 0.0;
    public long startTime = 0L;
    public double rateSum = 0.0;
    public long endTime = 0L;
    public double weight = 0.0;
    public long stamp = 0L;
    public double score = 0.0;

    public MetricsRecord() {

    }

    public MetricsRecord(int flags, int count, double rate, long startTime, double rateSum, long endTime, double weight, long stamp, double score) {
        this.flags = flags;
        this.count = count;
        this.rate = rate;
        this.startTime = startTime;
        this.rateSum = rateSum;
        this.endTime = endTime;
        this.weight = weight;
        this.stamp = stamp;
        this.score = score;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        // Each write call picks its overload from the field's Java type, so changing a field's
        // type switches to a different write overload for that tag; the matching read in readFrom
        // must change with it.
        _os.write(this.flags, 0);
        _os.write(this.count, 1);
        _os.write(this.rate, 2);
        _os.write(this.startTime, 3);
        _os.write(this.rateSum, 4);
        _os.write(this.endTime, 5);
        _os.write(this.weight, 6);
        _os.write(this.stamp, 7);
        _os.write(this.score, 8);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        // Each read receives the field's current value with its tag, and its result replaces the
        // field; readFrom ends by saving endStruct's result in extraData for the next writeTo.
        this.flags = _is.read(this.flags, 0, false);
        this.count = _is.read(this.count, 1, false);
        this.rate = _is.read(this.rate, 2, false);
        this.startTime = _is.read(this.startTime, 3, false);
        this.rateSum = _is.read(this.rateSum, 4, false);
        this.endTime = _is.read(this.endTime, 5, false);
        this.weight = _is.read(this.weight, 6, false);
        this.stamp = _is.read(this.stamp, 7, false);
        this.score = _is.read(this.score, 8, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
