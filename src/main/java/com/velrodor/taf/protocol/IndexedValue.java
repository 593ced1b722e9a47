/*
 * Holds two ints and a double under tags 0, 1 and 2. writeTo always writes all three, and readFrom
 * reads them back under the same tags and keeps the stream context for the next write.
 */
package com.velrodor.taf.protocol;

/**
 * 索引值
 */

public final class IndexedValue extends com.velrodor.taf.wup.codec.TafStruct {
    public int index = 0;
    public int count = 0;
    /**
     * Declared as a double, so the calls resolve to the floating-point overloads, unlike the int
     * overloads used for tags 0 and 1.
     */
    public double weight = 0.0;

    public IndexedValue() {
    }

    public IndexedValue(int index, int count, double weight) {
        this.index = index;
        this.count = count;
        this.weight = weight;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        _os.write(index, 0);
        _os.write(count, 1);
        _os.write(weight, 2);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        index = _is.read(index, 0, false);
        count = _is.read(count, 1, false);
        weight = _is.read(weight, 2, false);
        codecContext = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
