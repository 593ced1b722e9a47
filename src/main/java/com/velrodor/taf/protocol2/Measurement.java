/*
 * Encodes an int index, an int count, a long timestamp and a double ratio under TAF tags 1 to 4.
 * All four are always written, since none is a reference.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Measurement extends TafStruct {
    public int index = 0;
    public int count = 0;
    public long timestamp = 0L;
    public double ratio = 0.0;

    public Measurement() {
    }

    public Measurement(int index, int count, long timestamp, double ratio) {
        this.index = index;
        this.count = count;
        this.timestamp = timestamp;
        this.ratio = ratio;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        os.write(this.index, 1);
        os.write(this.count, 2);
        os.write(this.timestamp, 3);
        os.write(this.ratio, 4);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        // Reads tags 1 to 4 in writeTo's order, each call receiving the field's current value, and
        // reads the extension last.
        this.index = is.read(this.index, 1, false);
        this.count = is.read(this.count, 2, false);
        this.timestamp = is.read(this.timestamp, 3, false);
        this.ratio = is.read(this.ratio, 4, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
