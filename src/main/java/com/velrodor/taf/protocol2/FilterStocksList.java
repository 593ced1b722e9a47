/*
 * Carries a FloatInfo array under tag 1, writing it only when it is non-null and reading it back
 * into items.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class FilterStocksList extends TafStruct {
    public FloatInfo[] items = null;

    /**
     * One-element template holding a blank FloatInfo. It is shared by all instances and passed to
     * read so the call receives a concrete element object, so it must stay unmodified.
     */
    static FloatInfo[] defaultItems = new FloatInfo[1];

    static {
        defaultItems[0] = new FloatInfo();
    }

    public FilterStocksList() {}

    public FilterStocksList(FloatInfo[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        if (this.items != null) {
            oos.write(this.items, 1);
        }

        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        this.items = ios.read(defaultItems, 1, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
