/*
 * Serializes four doubles under tags 0 to 3 through the Taf stream codec. writeTo always writes
 * all four, and readFrom reads them back in the same tag order. The context returned by endRead is
 * kept on the instance and passed to beginWrite on the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FourDoubleRecord extends TafStruct {

    public double open = 0.0d;
    public double high = 0.0d;
    public double low = 0.0d;
    public double close = 0.0d;

    public FourDoubleRecord() {
    }

    public FourDoubleRecord(double open, double high, double low, double close) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        os.write(this.open, 0);
        os.write(this.high, 1);
        os.write(this.low, 2);
        os.write(this.close, 3);
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        // Each read is given the field's current value along with its tag. For a freshly
        // constructed instance that value is 0.0.
        this.open = is.read(this.open, 0, false);
        this.high = is.read(this.high, 1, false);
        this.low = is.read(this.low, 2, false);
        this.close = is.read(this.close, 3, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
