/*
 * Carries a money-flow snapshot of nine primitive fields at tags 1 through 9. It matches
 * MoneyFlowDetail tag for tag except that tag 3 holds an int count instead of a double ratio, so
 * the two are not interchangeable at that tag.
 */
package com.velrodor.taf.protocol2;

public final class MoneyFlowSnapshot extends com.velrodor.taf.wup.codec.TafStruct {

    static int cache_type;
    static int cache_count;
    static int cache_level;
    public int type = 0;
    public int market = 0;
    public int count = 0;
    public int level = 0;
    public long volume = 0L;
    public long amount = 0L;
    public int status = 0;
    public double inflow = 0.0D;
    public double outflow = 0.0D;

    public MoneyFlowSnapshot() {
    }

    public MoneyFlowSnapshot(int type, int market, int count, int level, long volume, long amount, int status, double inflow, double outflow) {
        this.type = type;
        this.market = market;
        this.count = count;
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
        // count is an int, so the int write overload encodes tag 3, unlike the double written at
        // the same tag by MoneyFlowDetail.
        out.write(this.count, 3);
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
        // All nine reads pass the required flag false with the current field value, and the tags
        // follow the same sequence as writeTo.
        this.type = in.read(this.type, 1, false);
        this.market = in.read(this.market, 2, false);
        this.count = in.read(this.count, 3, false);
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
