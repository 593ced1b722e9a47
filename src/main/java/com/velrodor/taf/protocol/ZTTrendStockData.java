/*
 * Wraps one record array as tag 0 of a TAF struct. writeTo skips the array when it is null.
 * readFrom reads it using a static one-element sample array and stores endStruct's result so the
 * next writeTo can pass it to beginStruct.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply data of "ZTTrendStock": the stocks.
 */
public final class ZTTrendStockData extends TafStruct {
    static ComplexRecord[] defaultStockList = new ComplexRecord[]{new ComplexRecord()};

    /**
     * Null on a new instance, which then encodes as an empty struct.
     */
    public ComplexRecord[] stockList = null;

    public ZTTrendStockData() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.stockList != null) {
            out.write(this.stockList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.stockList = in.read(defaultStockList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
