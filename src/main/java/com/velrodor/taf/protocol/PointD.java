/*
 * Two doubles, price under tag 0 and amount under tag 1, written and read in that order with no
 * null handling.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class PointD extends TafStruct {
    public double price = 0.0;
    public double amount = 0.0;

    public PointD() {

    }

    public PointD(double price, double amount) {
        this.price = price;
        this.amount = amount;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        _os.write(this.price, 0);
        _os.write(this.amount, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        // Both reads pass true where most records here pass false; how a missing tag is then
        // handled is decided in TafInputStream.
        this.price = _is.read(this.price, 0, true);
        this.amount = _is.read(this.amount, 1, true);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
