/*
 * Holds one market snapshot of prices, volumes and rates as nine primitive fields, serialized by
 * the TAF codec at tags 1 through 9 with no tag 0. writeTo writes every field each time, since
 * primitives cannot be null, and readFrom reads each one back as optional, passing the field's
 * current value into the stream call.
 */
package com.velrodor.taf.protocol2;

public final class MarketSnapshot3 extends com.velrodor.taf.wup.codec.TafStruct {

    public int type = 0;
    public double open = 0.0D;
    public double high = 0.0D;
    public double low = 0.0D;
    public long volume = 0L;
    public long amount = 0L;
    public long turnover = 0L;
    public double avgPrice = 0.0D;
    public double changeRate = 0.0D;

    public MarketSnapshot3() {
    }

    public MarketSnapshot3(int type, double open, double high, double low, long volume, long amount, long turnover, double avgPrice, double changeRate) {
        this.type = type;
        this.open = open;
        this.high = high;
        this.low = low;
        this.volume = volume;
        this.amount = amount;
        this.turnover = turnover;
        this.avgPrice = avgPrice;
        this.changeRate = changeRate;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.begin(this.extraData);
        // Tags start at 1, not 0; any peer must use the same numbering, and a renumbered field
        // would be read into the wrong member.
        out.write(this.type, 1);
        out.write(this.open, 2);
        out.write(this.high, 3);
        out.write(this.low, 4);
        out.write(this.volume, 5);
        out.write(this.amount, 6);
        out.write(this.turnover, 7);
        out.write(this.avgPrice, 8);
        out.write(this.changeRate, 9);
        out.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.begin();
        // Each read passes the field's current value with the required flag false, the same
        // optional pattern used for all nine tags in the same order as writeTo.
        this.type = in.read(this.type, 1, false);
        this.open = in.read(this.open, 2, false);
        this.high = in.read(this.high, 3, false);
        this.low = in.read(this.low, 4, false);
        this.volume = in.read(this.volume, 5, false);
        this.amount = in.read(this.amount, 6, false);
        this.turnover = in.read(this.turnover, 7, false);
        this.avgPrice = in.read(this.avgPrice, 8, false);
        this.changeRate = in.read(this.changeRate, 9, false);
        this.extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

}
