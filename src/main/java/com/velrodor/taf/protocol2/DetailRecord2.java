/*
 * Holds one record of ten numeric and text fields and converts it to and from the tagged stream.
 * writeTo emits the fields under tags 0 through 9 in declaration order, and readFrom reads the
 * same tags back into the same fields. Both methods bracket their work with begin and end, so
 * extraData taken from end on a read goes back to begin on the next write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class DetailRecord2 extends TafStruct {
    public short kind = 0;
    public String label = "";
    public double open = 0.0D;
    public double close = 0.0D;
    public long volume = 0L;
    public long amount = 0L;
    public double high = 0.0D;
    public double low = 0.0D;
    public double last = 0.0D;
    public byte flag = 0;

    public DetailRecord2() {}

    public DetailRecord2(short kind, String label, double open, double close, long volume, long amount, double high,
            double low, double last, byte flag) {
        this.kind = kind;
        this.label = label;
        this.open = open;
        this.close = close;
        this.volume = volume;
        this.amount = amount;
        this.high = high;
        this.low = low;
        this.last = last;
        this.flag = flag;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        oos.write(this.kind, 0);

        // A null label is skipped, which leaves tag 1 out of the encoding. Every other field is a
        // primitive and is always written.
        if (this.label != null) {
            oos.writeString(this.label, 1);
        }

        oos.write(this.open, 2);
        oos.write(this.close, 3);
        oos.write(this.volume, 4);
        oos.write(this.amount, 5);
        oos.write(this.high, 6);
        oos.write(this.low, 7);
        oos.write(this.last, 8);
        // flag goes out through writeByte but comes back through the generic read, where Java
        // picks the overload from the byte type of the field.
        oos.writeByte(this.flag, 9);

        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        this.kind = ois.read(this.kind, 0, false);
        this.label = ois.readString(1, false);
        this.open = ois.read(this.open, 2, false);
        this.close = ois.read(this.close, 3, false);
        this.volume = ois.read(this.volume, 4, false);
        this.amount = ois.read(this.amount, 5, false);
        this.high = ois.read(this.high, 6, false);
        this.low = ois.read(this.low, 7, false);
        this.last = ois.read(this.last, 8, false);
        this.flag = ois.read(this.flag, 9, false);
        this.extraData = ois.end();
    }
}
