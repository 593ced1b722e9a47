package com.velrodor.taf.protocol2;

/**
 * One trade. The symbol string is tag 1, followed by five numeric fields under tags 2 to 6.
 */
public final class TradeRecord2 extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int l) {
    }

    public TradeRecord2() {
    }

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
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream f) {
        f.writeExtraData(extraData);
        // A null symbol is omitted, so the receiver sees tag 1 missing rather than an empty
        // string.
        if (this.symbol != null) {
            f.writeString(this.symbol, 1);
        }
        f.write(this.count, 2);
        f.write(this.price, 3);
        f.write(this.volume, 4);
        f.write(this.amount, 5);
        f.write(this.time, 6);
        f.writeEnd();
    }


    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream d) {
        d.startRead();
        // readString gets no current value to fall back on, unlike the numeric reads, so symbol
        // takes whatever the decoder returns for a missing tag.
        this.symbol = d.readString(1, false);
        this.count = d.read(this.count, 2, false);
        this.price = d.read(this.price, 3, false);
        this.volume = d.read(this.volume, 4, false);
        this.amount = d.read(this.amount, 5, false);
        this.time = d.read(this.time, 6, false);
        extraData = d.readExtraData();
    }


}
