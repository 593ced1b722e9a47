/*
 * Describes one stock quote with 23 fields at tags 0 through 22: sixteen doubles for prices,
 * rates, volumes and amounts, a short trade status, name and code strings, two byte fields, and
 * two nested structs at the end. writeTo writes the primitives unconditionally but skips null
 * strings and null nested structs, and readFrom reads every tag as optional, using the static
 * templates for the two nested structs. Tag order in both methods must stay aligned, since a peer
 * decodes each value by its tag number.
 */
package com.velrodor.taf.protocol2;

public final class StockQuote4 extends com.velrodor.taf.wup.codec.TafStruct {

    /**
     * Templates shared across instances; readFrom hands them to readStruct for tags 21 and 22.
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
    /**
     * Strings start as empty rather than null, so a default-constructed quote writes both tags 7
     * and 8; only an explicit null omits them.
     */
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
    /**
     * Nested structs default to null and are therefore absent from the wire unless set.
     */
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
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.begin(this.extraData);
        out.write(this.open, 0);
        out.write(this.high, 1);
        out.write(this.low, 2);
        out.write(this.close, 3);
        out.write(this.preClose, 4);
        out.write(this.avgPrice, 5);
        out.write(this.tradeStatus, 6);
        if (this.name != null) {
            out.writeString(this.name, 7);
        }
        if (this.code != null) {
            out.writeString(this.code, 8);
        }
        out.write(this.change, 9);
        out.write(this.changeRate, 10);
        out.write(this.amplitude, 11);
        out.write(this.turnover, 12);
        out.write(this.volume, 13);
        out.write(this.amount, 14);
        // market and flag go through writeByte, so each is encoded by the byte-specific method
        // rather than one of the write overloads.
        out.writeByte(this.market, 15);
        out.writeByte(this.flag, 16);
        out.write(this.bid, 17);
        out.write(this.ask, 18);
        out.write(this.bidVolume, 19);
        out.write(this.askVolume, 20);
        if (this.extra != null) {
            out.write(this.extra, 21);
        }
        if (this.detail != null) {
            out.write(this.detail, 22);
        }
        out.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.begin();
        this.open = in.read(this.open, 0, false);
        this.high = in.read(this.high, 1, false);
        this.low = in.read(this.low, 2, false);
        this.close = in.read(this.close, 3, false);
        this.preClose = in.read(this.preClose, 4, false);
        this.avgPrice = in.read(this.avgPrice, 5, false);
        this.tradeStatus = in.read(this.tradeStatus, 6, false);
        // readString takes no fallback value, unlike the numeric reads, so what these fields hold
        // after an absent tag depends on readString rather than on the current field value.
        this.name = in.readString(7, false);
        this.code = in.readString(8, false);
        this.change = in.read(this.change, 9, false);
        this.changeRate = in.read(this.changeRate, 10, false);
        this.amplitude = in.read(this.amplitude, 11, false);
        this.turnover = in.read(this.turnover, 12, false);
        this.volume = in.read(this.volume, 13, false);
        this.amount = in.read(this.amount, 14, false);
        this.market = in.read(this.market, 15, false);
        this.flag = in.read(this.flag, 16, false);
        this.bid = in.read(this.bid, 17, false);
        this.ask = in.read(this.ask, 18, false);
        this.bidVolume = in.read(this.bidVolume, 19, false);
        this.askVolume = in.read(this.askVolume, 20, false);
        // extra and detail are decoded with readStruct against the static templates; the results
        // replace any structs already held in these fields.
        this.extra = in.readStruct(cache_extra, 21, false);
        this.detail = in.readStruct(cache_detail, 22, false);
        this.extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

}
