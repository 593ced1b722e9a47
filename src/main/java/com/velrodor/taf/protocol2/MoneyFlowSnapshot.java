package com.velrodor.taf.protocol2;

/**
 * Tags start at 1. Volume and amount are longs and inflow and outflow are doubles, so changing any
 * of these types alters the wire encoding.
 */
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
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream fVar) {
        // Every field is always written, including zeros, because primitives have no null state.
        fVar.begin(this.extraData);
        fVar.write(this.type, 1);
        fVar.write(this.market, 2);
        fVar.write(this.count, 3);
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
        // All tags are optional. A missing tag keeps the current field value, which is 0 on a
        // fresh instance.
        eVar.begin();
        this.type = eVar.read(this.type, 1, false);
        this.market = eVar.read(this.market, 2, false);
        this.count = eVar.read(this.count, 3, false);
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
