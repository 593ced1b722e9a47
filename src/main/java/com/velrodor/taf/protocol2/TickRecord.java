/*
 * Single tick made of an int tickType at tag 0 and double price, volume and amount at tags 1 to 3.
 * Every field is primitive, so writeTo emits all four tags each time.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class TickRecord extends TafStruct {
    public int tickType = 0;
    public double price = 0.0D;
    public double volume = 0.0D;
    public double amount = 0.0D;

    public TickRecord() {}

    public TickRecord(int tickType, double price, double volume, double amount) {
        this.tickType = tickType;
        this.price = price;
        this.volume = volume;
        this.amount = amount;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        oos.write(this.tickType, 0);
        oos.write(this.price, 1);
        oos.write(this.volume, 2);
        oos.write(this.amount, 3);
        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        // Each read passes the current field value with the same tag that writeTo used, in tag
        // order. The stream is closed by endStruct, whose result lands in extraData for the next
        // write.
        this.tickType = ios.read(tickType, 0, false);
        this.price = ios.read(price, 1, false);
        this.volume = ios.read(volume, 2, false);
        this.amount = ios.read(amount, 3, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
