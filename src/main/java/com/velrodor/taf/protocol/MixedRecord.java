/*
 * An int id, a double price and an int volume under tags 0, 1 and 2, written and read in that
 * order. readFrom stores endStruct's result in extraData, which writeTo hands back to beginStruct.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class MixedRecord extends TafStruct {
    public int id = 0;
    public double price = 0.0;
    /**
     * Declared int here, unlike the double volume in PriceData, so it goes through the int
     * overloads of write and read.
     */
    public int volume = 0;

    public MixedRecord() {

    }

    public MixedRecord(int id, double price, int volume) {
        this.id = id;
        this.price = price;
        this.volume = volume;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        _os.write(this.id, 0);
        _os.write(this.price, 1);
        _os.write(this.volume, 2);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.id = _is.read(this.id, 0, false);
        this.price = _is.read(this.price, 1, false);
        this.volume = _is.read(this.volume, 2, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
