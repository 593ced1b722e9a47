/*
 * Encodes three longs, begin, end and step, at tags 1, 2 and 3. All three are always written and
 * are read back in the same order, with each read passing the current value in and storing the
 * result.
 */
package com.velrodor.taf.protocol2;

public final class TimeRange extends com.velrodor.taf.wup.codec.TafStruct {
    public long begin = 0;
    public long end = 0;
    public long step = 0;

    public TimeRange() {
    }
    public TimeRange(long begin, long end, long step) {
        this.begin = begin;
        this.end = end;
        this.step = step;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        // Nothing ties begin, end and step together; for example, begin 10 with end 5 is written
        // as given.
        output.write(begin, 1);
        output.write(end, 2);
        output.write(step, 3);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        begin = input.read(begin, 1, false);
        end = input.read(end, 2, false);
        step = input.read(step, 3, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
