/*
 * Seven doubles under tags 0 to 6 in declaration order: open, high, low, close, volume, amount and
 * turnover. writeTo writes every one, and readFrom reads them back in the same order, passing each
 * field's current value with its tag.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class PriceData extends TafStruct {
    /**
     * Values pass through unchecked in both directions; for example high 10.5 with low 11.0 would
     * be written and read back unchanged.
     */
    public double open = 0.0;
    public double high = 0.0;
    public double low = 0.0;
    public double close = 0.0;
    public double volume = 0.0;
    public double amount = 0.0;
    public double turnover = 0.0;

    public PriceData() {

    }

    public PriceData(double open, double high, double low, double close, double volume, double amount, double turnover) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.amount = amount;
        this.turnover = turnover;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        _os.write(this.open, 0);
        _os.write(this.high, 1);
        _os.write(this.low, 2);
        _os.write(this.close, 3);
        _os.write(this.volume, 4);
        _os.write(this.amount, 5);
        _os.write(this.turnover, 6);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.open = _is.read(this.open, 0, false);
        this.high = _is.read(this.high, 1, false);
        this.low = _is.read(this.low, 2, false);
        this.close = _is.read(this.close, 3, false);
        this.volume = _is.read(this.volume, 4, false);
        this.amount = _is.read(this.amount, 5, false);
        this.turnover = _is.read(this.turnover, 6, false);
        // Saving endStruct's result here lets the next writeTo pass it to beginStruct.
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
