/*
 * Carries one money-flow record of nine primitive fields (ints, longs and doubles) at tags 1
 * through 9 through the TAF codec. writeTo writes all nine unconditionally and readFrom reads them
 * back in the same order, each as optional with the field's current value passed in.
 */
package com.velrodor.taf.protocol2;

public final class MoneyFlowDetail extends com.velrodor.taf.wup.codec.TafStruct {

    static int cache_type;
    static int cache_level;
    public int type = 0;
    public int market = 0;
    public double ratio = 0.0D;
    public int level = 0;
    public long volume = 0L;
    public long amount = 0L;
    public int status = 0;
    public double inflow = 0.0D;
    public double outflow = 0.0D;

    public MoneyFlowDetail() {
    }

    public MoneyFlowDetail(int type, int market, double ratio, int level, long volume, long amount, int status, double inflow, double outflow) {
        this.type = type;
        this.market = market;
        this.ratio = ratio;
        this.level = level;
        this.volume = volume;
        this.amount = amount;
        this.status = status;
        this.inflow = inflow;
        this.outflow = outflow;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.begin(this.extraData);
        out.write(this.type, 1);
        out.write(this.market, 2);
        // Which write overload encodes a tag follows from the field's declared type, so changing
        // ratio from double to another type changes how tag 3 is written.
        out.write(this.ratio, 3);
        out.write(this.level, 4);
        out.write(this.volume, 5);
        out.write(this.amount, 6);
        out.write(this.status, 7);
        out.write(this.inflow, 8);
        out.write(this.outflow, 9);
        out.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.begin();
        // readFrom must use the same tags as writeTo; a mismatch would place a value in the wrong
        // field.
        this.type = in.read(this.type, 1, false);
        this.market = in.read(this.market, 2, false);
        this.ratio = in.read(this.ratio, 3, false);
        this.level = in.read(this.level, 4, false);
        this.volume = in.read(this.volume, 5, false);
        this.amount = in.read(this.amount, 6, false);
        this.status = in.read(this.status, 7, false);
        this.inflow = in.read(this.inflow, 8, false);
        this.outflow = in.read(this.outflow, 9, false);
        this.extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

}
