/*
 * Wraps a short array at tag 1, which is omitted on write when null. readFrom reads it back with a
 * static one-element sample and saves end's result in context. ShortMapHolder uses this type as
 * its map value.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ShortList2 extends TafStruct {
    /**
     * Sample array of one 0, shared by all instances for the tag 1 read.
     */
    static short[] cache_values;

    public short[] values = null;

    public ShortList2() {
    }

    public ShortList2(short[] values) {
        this.values = values;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        if (values != null) {
            _os.write(values, 1);
        }
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        values = _is.read(cache_values, 1, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }

    static {
        cache_values = new short[1];
        cache_values[0] = 0;
    }
}
