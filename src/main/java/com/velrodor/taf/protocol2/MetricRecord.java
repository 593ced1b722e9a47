/*
 * Holds a flat record of 27 fields and maps it one-to-one onto tags 0 through 26. Most fields are
 * double and int price and count values, plus two strings. writeTo emits the fields in declaration
 * order, and readFrom reads them back in the same order with the same tags, so a tag change in one
 * method must be mirrored in the other. extraData is taken from end on read and given to begin on
 * write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MetricRecord extends TafStruct {
    public short kind = 0;
    public String code = "";
    public String label = "";
    public double open = 0.0D;
    /**
     * ratio is the only float in the record and goes out through the float overload of write at
     * tag 4. Changing its Java type would select a different write and read overload for that tag.
     */
    public float ratio = 0.0F;
    public int volume = 0;
    public int count = 0;
    public double high = 0.0D;
    public double low = 0.0D;
    public double last = 0.0D;
    public double bid = 0.0D;
    public double ask = 0.0D;
    public double spread = 0.0D;
    public double turnover = 0.0D;
    public double change = 0.0D;
    public double changeRate = 0.0D;
    public double amplitude = 0.0D;
    public int rank = 0;
    public int tier = 0;
    public int lot = 0;
    public int session = 0;
    public double vwap = 0.0D;
    public double avgPrice = 0.0D;
    public int marketCode = 0;
    public int status = 0;
    public int group = 0;
    public int flags = 0;

    public MetricRecord() {}

    /**
     * Each parameter is assigned to the field of the same name. The parameter order matches the
     * tag order used by writeTo and readFrom, with kind first at tag 0 and flags last at tag 26.
     */
    public MetricRecord(short kind, String code, String label, double open, float ratio, int volume, int count, double high, double low, double last, double bid, double ask, double spread, double turnover, double change, double changeRate, double amplitude, int rank, int tier, int lot, int session, double vwap, double avgPrice, int marketCode, int status, int group, int flags) {
        this.kind = kind;
        this.code = code;
        this.label = label;
        this.open = open;
        this.ratio = ratio;
        this.volume = volume;
        this.count = count;
        this.high = high;
        this.low = low;
        this.last = last;
        this.bid = bid;
        this.ask = ask;
        this.spread = spread;
        this.turnover = turnover;
        this.change = change;
        this.changeRate = changeRate;
        this.amplitude = amplitude;
        this.rank = rank;
        this.tier = tier;
        this.lot = lot;
        this.session = session;
        this.vwap = vwap;
        this.avgPrice = avgPrice;
        this.marketCode = marketCode;
        this.status = status;
        this.group = group;
        this.flags = flags;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        oos.write(this.kind, 0);

        // code and label are the only fields that can be absent from the output. Each is skipped
        // when null, which leaves tag 1 or 2 empty, while all 25 primitive fields are always
        // written.
        if (this.code != null) {
            oos.writeString(this.code, 1);
        }

        if (this.label != null) {
            oos.writeString(this.label, 2);
        }

        oos.write(this.open, 3);
        oos.write(this.ratio, 4);
        oos.write(this.volume, 5);
        oos.write(this.count, 6);
        oos.write(this.high, 7);
        oos.write(this.low, 8);
        oos.write(this.last, 9);
        oos.write(this.bid, 10);
        oos.write(this.ask, 11);
        oos.write(this.spread, 12);
        oos.write(this.turnover, 13);
        oos.write(this.change, 14);
        oos.write(this.changeRate, 15);
        oos.write(this.amplitude, 16);
        oos.write(this.rank, 17);
        oos.write(this.tier, 18);
        oos.write(this.lot, 19);
        oos.write(this.session, 20);
        oos.write(this.vwap, 21);
        oos.write(this.avgPrice, 22);
        oos.write(this.marketCode, 23);
        oos.write(this.status, 24);
        oos.write(this.group, 25);
        oos.write(this.flags, 26);

        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        // Reads run in ascending tag order from 0 to 26, matching writeTo. Every call passes the
        // current field value as the first argument and false as the third.
        this.kind = ois.read(this.kind, 0, false);
        // readString takes no current value. Whatever it returns is assigned to code and label,
        // replacing any earlier contents.
        this.code = ois.readString(1, false);
        this.label = ois.readString(2, false);
        this.open = ois.read(this.open, 3, false);
        this.ratio = ois.read(this.ratio, 4, false);
        this.volume = ois.read(this.volume, 5, false);
        this.count = ois.read(this.count, 6, false);
        this.high = ois.read(this.high, 7, false);
        this.low = ois.read(this.low, 8, false);
        this.last = ois.read(this.last, 9, false);
        this.bid = ois.read(this.bid, 10, false);
        this.ask = ois.read(this.ask, 11, false);
        this.spread = ois.read(this.spread, 12, false);
        this.turnover = ois.read(this.turnover, 13, false);
        this.change = ois.read(this.change, 14, false);
        this.changeRate = ois.read(this.changeRate, 15, false);
        this.amplitude = ois.read(this.amplitude, 16, false);
        this.rank = ois.read(this.rank, 17, false);
        this.tier = ois.read(this.tier, 18, false);
        this.lot = ois.read(this.lot, 19, false);
        this.session = ois.read(this.session, 20, false);
        this.vwap = ois.read(this.vwap, 21, false);
        this.avgPrice = ois.read(this.avgPrice, 22, false);
        this.marketCode = ois.read(this.marketCode, 23, false);
        this.status = ois.read(this.status, 24, false);
        this.group = ois.read(this.group, 25, false);
        this.flags = ois.read(this.flags, 26, false);
        this.extraData = ois.end();
    }
}
