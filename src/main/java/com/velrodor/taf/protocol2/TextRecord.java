/*
 * Holds a short kind at tag 1, two strings at tags 2 and 3, and a double, a long and an int at
 * tags 4 to 6. writeTo and readFrom handle the tags in the same ascending order. extraData moves
 * from end on read to begin on write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TextRecord extends TafStruct {
    static int counter = 0;

    public short kind = 0;
    public String code = "";
    public String label = "";
    public double price = 0.0D;
    public long time = 0L;
    public int size = 0;

    public TextRecord() {}

    public TextRecord(short kind, String code, String label, double price, long time, int size) {
        this.kind = kind;
        this.code = code;
        this.label = label;
        this.price = price;
        this.time = time;
        this.size = size;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        oos.write(this.kind, 1);

        // Each string is skipped when null, which leaves its tag out of the encoding. kind and the
        // three numbers are always written.
        if (this.code != null) {
            oos.writeString(this.code, 2);
        }

        if (this.label != null) {
            oos.writeString(this.label, 3);
        }

        oos.write(this.price, 4);
        oos.write(this.time, 5);
        oos.write(this.size, 6);

        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        // Numbering begins at 1, so this class never reads or writes tag 0.
        this.kind = ois.read(this.kind, 1, false);
        this.code = ois.readString(2, false);
        this.label = ois.readString(3, false);
        this.price = ois.read(this.price, 4, false);
        this.time = ois.read(this.time, 5, false);
        this.size = ois.read(this.size, 6, false);
        this.extraData = ois.end();
    }
}
