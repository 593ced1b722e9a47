/*
 * Holds one quote row: a code string under tag 1 and six numeric fields under tags 2 to 7, four of
 * them float and two long. writeTo and readFrom walk the tags in the same order. extraData goes
 * from end on read to begin on the next write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteData extends TafStruct {
    public String code = "";
    public long timestamp = 0;
    public float open = 0.0f;
    public float high = 0.0f;
    public long volume = 0;
    public float low = 0.0f;
    public float close = 0.0f;

    public QuoteData() {}

    public QuoteData(String code, long timestamp, float open, float high, long volume, float low, float close) {
        this.code = code;
        this.timestamp = timestamp;
        this.open = open;
        this.high = high;
        this.volume = volume;
        this.low = low;
        this.close = close;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);
        // A null code leaves tag 1 out of the encoding, while the six numeric fields are always
        // written.
        if (this.code != null) {
            oos.writeString(this.code, 1);
        }
        oos.write(this.timestamp, 2);
        oos.write(this.open, 3);
        oos.write(this.high, 4);
        // volume sits between high and low, so tag 5 is a long among float tags. When fields are
        // reordered, each tag must keep its own type in both writeTo and readFrom.
        oos.write(this.volume, 5);
        oos.write(this.low, 6);
        oos.write(this.close, 7);
        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        this.code = ois.readString(1, false);
        this.timestamp = ois.read(this.timestamp, 2, false);
        this.open = ois.read(this.open, 3, false);
        this.high = ois.read(this.high, 4, false);
        this.volume = ois.read(this.volume, 5, false);
        this.low = ois.read(this.low, 6, false);
        this.close = ois.read(this.close, 7, false);
        this.extraData = ois.end();
    }
}
