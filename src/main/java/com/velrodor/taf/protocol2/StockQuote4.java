package com.velrodor.taf.protocol2;

/**
 * Quote struct with tags 0 to 22. The order, tag numbers and Java types must agree with the peer
 * layout. For example, market and flag are bytes written with writeByte.
 */
public final class StockQuote4 extends com.velrodor.taf.wup.codec.TafStruct {

    /**
     * Prototypes that tell readStruct the nested types for tags 21 and 22. They are shared across
     * all instances.
     */
    static ByteIntPair cache_extra = new ByteIntPair();
    static KeyValuePair cache_detail = new KeyValuePair();
    public double open = 0.0D;
    public double high = 0.0D;
    public double low = 0.0D;
    public double close = 0.0D;
    public double preClose = 0.0D;
    public double avgPrice = 0.0D;
    public short tradeStatus = 0;
    public String name = "";
    public String code = "";
    public double change = 0.0D;
    public double changeRate = 0.0D;
    public double amplitude = 0.0D;
    public double turnover = 0.0D;
    public double volume = 0.0D;
    public double amount = 0.0D;
    public byte market = 0;
    public byte flag = 0;
    public double bid = 0.0D;
    public double ask = 0.0D;
    public double bidVolume = 0.0D;
    public double askVolume = 0.0D;
    public ByteIntPair extra = null;
    public KeyValuePair detail = null;

    public StockQuote4() {
    }

    public StockQuote4(double open, double high, double low, double close, double preClose, double avgPrice, short tradeStatus, String name, String code, double change, double changeRate, double amplitude, double turnover, double volume, double amount, byte market, byte flag, double bid, double ask, double bidVolume, double askVolume, ByteIntPair extra, KeyValuePair detail) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.preClose = preClose;
        this.avgPrice = avgPrice;
        this.tradeStatus = tradeStatus;
        this.name = name;
        this.code = code;
        this.change = change;
        this.changeRate = changeRate;
        this.amplitude = amplitude;
        this.turnover = turnover;
        this.volume = volume;
        this.amount = amount;
        this.market = market;
        this.flag = flag;
        this.bid = bid;
        this.ask = ask;
        this.bidVolume = bidVolume;
        this.askVolume = askVolume;
        this.extra = extra;
        this.detail = detail;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream fVar) {
        fVar.begin(this.extraData);
        fVar.write(this.open, 0);
        fVar.write(this.high, 1);
        fVar.write(this.low, 2);
        fVar.write(this.close, 3);
        fVar.write(this.preClose, 4);
        fVar.write(this.avgPrice, 5);
        fVar.write(this.tradeStatus, 6);
        // A null name or code is skipped, so its tag is absent on the wire.
        if (this.name != null) {
            fVar.writeString(this.name, 7);
        }
        if (this.code != null) {
            fVar.writeString(this.code, 8);
        }
        fVar.write(this.change, 9);
        fVar.write(this.changeRate, 10);
        fVar.write(this.amplitude, 11);
        fVar.write(this.turnover, 12);
        fVar.write(this.volume, 13);
        fVar.write(this.amount, 14);
        // Written as a byte. Widening the field would change the wire type under tag 15.
        fVar.writeByte(this.market, 15);
        fVar.writeByte(this.flag, 16);
        fVar.write(this.bid, 17);
        fVar.write(this.ask, 18);
        fVar.write(this.bidVolume, 19);
        fVar.write(this.askVolume, 20);
        // Optional nested structs are written only when they are set. When they are absent on
        // read, the result comes from readStruct's absent-tag behavior.
        if (this.extra != null) {
            fVar.write(this.extra, 21);
        }
        if (this.detail != null) {
            fVar.write(this.detail, 22);
        }
        fVar.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream eVar) {
        // All tags are optional. Numeric fields keep their current value as the default when a tag
        // is missing.
        eVar.begin();
        this.open = eVar.read(this.open, 0, false);
        this.high = eVar.read(this.high, 1, false);
        this.low = eVar.read(this.low, 2, false);
        this.close = eVar.read(this.close, 3, false);
        this.preClose = eVar.read(this.preClose, 4, false);
        this.avgPrice = eVar.read(this.avgPrice, 5, false);
        this.tradeStatus = eVar.read(this.tradeStatus, 6, false);
        this.name = eVar.readString(7, false);
        this.code = eVar.readString(8, false);
        this.change = eVar.read(this.change, 9, false);
        this.changeRate = eVar.read(this.changeRate, 10, false);
        this.amplitude = eVar.read(this.amplitude, 11, false);
        this.turnover = eVar.read(this.turnover, 12, false);
        this.volume = eVar.read(this.volume, 13, false);
        this.amount = eVar.read(this.amount, 14, false);
        this.market = eVar.read(this.market, 15, false);
        this.flag = eVar.read(this.flag, 16, false);
        this.bid = eVar.read(this.bid, 17, false);
        this.ask = eVar.read(this.ask, 18, false);
        this.bidVolume = eVar.read(this.bidVolume, 19, false);
        this.askVolume = eVar.read(this.askVolume, 20, false);
        // The readStruct result is cast to the prototype's type, so the prototype must have the
        // same class as the field.
        this.extra = eVar.readStruct(cache_extra, 21, false);
        this.detail = eVar.readStruct(cache_detail, 22, false);
        this.extraData = eVar.end();
    }

    @Override
    public void display(StringBuilder sb, int i) {
    }

}
