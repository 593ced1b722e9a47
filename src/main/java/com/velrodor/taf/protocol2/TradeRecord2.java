/*
 * Serializes one trade as a symbol string at tag 1 followed by an int, a double and three longs at
 * tags 2 to 6. Only the symbol can be left out, when it is null; every numeric field is always
 * written, and readFrom reads the tags in the same ascending order before collecting extra data.
 */
package com.velrodor.taf.protocol2;

public final class TradeRecord2 extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public TradeRecord2() {
    }

    /**
     * Parameter order matches tag order, so symbol goes to tag 1 and time to tag 6.
     */
    public TradeRecord2(String symbol, int count, double price, long volume, long amount, long time) {
        this.symbol = symbol;
        this.count = count;
        this.price = price;
        this.volume = volume;
        this.amount = amount;
        this.time = time;
    }

    public String symbol = "";
    public int count = 0;
    public double price = 0.0d;
    public long volume = 0L;
    public long amount = 0L;
    public long time = 0L;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        if (this.symbol != null) {
            out.writeString(this.symbol, 1);
        }
        out.write(this.count, 2);
        out.write(this.price, 3);
        out.write(this.volume, 4);
        out.write(this.amount, 5);
        out.write(this.time, 6);
        out.writeEnd();
    }


    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.symbol = in.readString(1, false);
        this.count = in.read(this.count, 2, false);
        this.price = in.read(this.price, 3, false);
        this.volume = in.read(this.volume, 4, false);
        this.amount = in.read(this.amount, 5, false);
        this.time = in.read(this.time, 6, false);
        extraData = in.readExtraData();
    }


}
