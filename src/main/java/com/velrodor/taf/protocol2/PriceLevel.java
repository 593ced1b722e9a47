/*
 * Three double prices (bid, ask, last) encoded at tags 0, 1 and 2; MarketDepth nests up to three
 * of these.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class PriceLevel extends TafStruct {
    public double bidPrice = 0.0D;
    public double askPrice = 0.0D;
    public double lastPrice = 0.0D;

    public PriceLevel() {}

    public PriceLevel(double bidPrice, double askPrice, double lastPrice) {
        this.bidPrice = bidPrice;
        this.askPrice = askPrice;
        this.lastPrice = lastPrice;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        // No null checks are needed because every field is a primitive double, so all three tags
        // are written each time, even when the value is 0.0.
        oos.beginStruct(extraData);
        oos.write(this.bidPrice, 0);
        oos.write(this.askPrice, 1);
        oos.write(this.lastPrice, 2);
        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();
        // Each read passes the field's current value along with the tag number that writeTo used.
        this.bidPrice = ios.read(bidPrice, 0, false);
        this.askPrice = ios.read(askPrice, 1, false);
        this.lastPrice = ios.read(lastPrice, 2, false);
        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
