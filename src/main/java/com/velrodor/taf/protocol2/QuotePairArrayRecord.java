/*
 * Wraps an array of QuotePair at tag 1, leaving tag 0 unused; the array is written only when
 * non-null and read back with the last argument false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 对比记录列表
public final class QuotePairArrayRecord extends TafStruct {
    /**
     * Template for read at tag 1; the static block places one QuotePair in its only slot so the
     * element is non-null.
     */
    static QuotePair[] defaultItems = new QuotePair[1];
    public QuotePair[] items = null; // 对比项列表

    static {
        defaultItems[0] = new QuotePair();
    }

    public QuotePairArrayRecord() {}

    public QuotePairArrayRecord(QuotePair[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (items != null) {
            oos.write(items, 1);
        }
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        items = ois.read(defaultItems, 1, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
