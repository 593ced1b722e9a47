/*
 * Serializes one price tick: a long timestamp, a double price and two ints at tags 1 to 4.
 * readFrom reads them in the same tag order that writeTo wrote them, then stores end's result in
 * context.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PriceTick extends TafStruct {
    /**
     * Held as a long and written through the long overload at tag 1; no unit conversion happens
     * here.
     */
    public long timestamp = 0;
    public double price = 0;
    public int volume = 0;
    public int direction = 0;

    public PriceTick() {
    }

    public PriceTick(long timestamp, double price, int volume, int direction) {
        this.timestamp = timestamp;
        this.price = price;
        this.volume = volume;
        this.direction = direction;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        _os.write(timestamp, 1);
        _os.write(price, 2);
        _os.write(volume, 3);
        _os.write(direction, 4);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        timestamp = _is.read(timestamp, 1, false);
        price = _is.read(price, 2, false);
        volume = _is.read(volume, 3, false);
        direction = _is.read(direction, 4, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }
}
