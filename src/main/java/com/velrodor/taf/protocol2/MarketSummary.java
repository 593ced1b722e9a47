/*
 * Holds one market summary row and maps it to twelve tags, index at 1 through netValue at 12, with
 * nothing at tag 0. writeTo and readFrom visit the tags in the same order between begin and end.
 * The context value read back is reused by the next writeTo.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MarketSummary extends TafStruct {
    public int index = 0;
    public short kind = 0;
    /**
     * The only tag that can be left out: a null name skips tag 3, while every other field is
     * primitive and always written.
     */
    public String name = "";
    public double open = 0;
    public double high = 0;
    public double low = 0;
    public double close = 0;
    public double volume = 0;
    public double amount = 0;
    /**
     * riseCount and fallCount are doubles like the prices, so they go through the double overloads
     * of write and read at tags 10 and 11.
     */
    public double riseCount = 0;
    public double fallCount = 0;
    public double netValue = 0;

    public MarketSummary() {
    }

    public MarketSummary(int index, short kind, String name, double open, double high, double low, double close, double volume, double amount, double riseCount, double fallCount, double netValue) {
        this.index = index;
        this.kind = kind;
        this.name = name;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.amount = amount;
        this.riseCount = riseCount;
        this.fallCount = fallCount;
        this.netValue = netValue;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        _os.write(index, 1);
        _os.write(kind, 2);
        if (name != null) {
            _os.writeString(name, 3);
        }
        _os.write(open, 4);
        _os.write(high, 5);
        _os.write(low, 6);
        _os.write(close, 7);
        _os.write(volume, 8);
        _os.write(amount, 9);
        _os.write(riseCount, 10);
        _os.write(fallCount, 11);
        _os.write(netValue, 12);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // Each primitive read passes the field's current value, so a fresh object hands in 0 for
        // every number.
        index = _is.read(index, 1, false);
        kind = _is.read(kind, 2, false);
        name = _is.readString(3, false);
        open = _is.read(open, 4, false);
        high = _is.read(high, 5, false);
        low = _is.read(low, 6, false);
        close = _is.read(close, 7, false);
        volume = _is.read(volume, 8, false);
        amount = _is.read(amount, 9, false);
        riseCount = _is.read(riseCount, 10, false);
        fallCount = _is.read(fallCount, 11, false);
        netValue = _is.read(netValue, 12, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }
}
