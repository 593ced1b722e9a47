package com.velrodor.taf.protocol2;

/**
 * Shares the tag layout shape of MoneyFlowSnapshot, except tag 3 holds a double, ratio, rather
 * than an int.
 */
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
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream fVar) {
        fVar.begin(this.extraData);
        fVar.write(this.type, 1);
        fVar.write(this.market, 2);
        // Tag 3 is a double here. Decoding this struct with MoneyFlowSnapshot's int at tag 3 would
        // not match.
        fVar.write(this.ratio, 3);
        fVar.write(this.level, 4);
        fVar.write(this.volume, 5);
        fVar.write(this.amount, 6);
        fVar.write(this.status, 7);
        fVar.write(this.inflow, 8);
        fVar.write(this.outflow, 9);
        fVar.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream eVar) {
        // Every read is optional and defaults to the value the field already holds.
        eVar.begin();
        this.type = eVar.read(this.type, 1, false);
        this.market = eVar.read(this.market, 2, false);
        this.ratio = eVar.read(this.ratio, 3, false);
        this.level = eVar.read(this.level, 4, false);
        this.volume = eVar.read(this.volume, 5, false);
        this.amount = eVar.read(this.amount, 6, false);
        this.status = eVar.read(this.status, 7, false);
        this.inflow = eVar.read(this.inflow, 8, false);
        this.outflow = eVar.read(this.outflow, 9, false);
        this.extraData = eVar.end();
    }

    @Override
    public void display(StringBuilder sb, int i) {
    }

}
