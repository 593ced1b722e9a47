/*
 * Encodes two ints, first at tag 0 and last at tag 1, always writing both. readFrom passes each
 * field's current value as read's first argument, so on a reused instance those are the values
 * left from before.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 整数事务
public final class IntPairRecord extends TafStruct {
    public int first = 0;  // 第一个
    public int last = 0;   // 最后一个

    public IntPairRecord() {}

    public IntPairRecord(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        oos.write(first, 0);
        oos.write(last, 1);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        first = ois.read(first, 0, false);
        last = ois.read(last, 1, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
