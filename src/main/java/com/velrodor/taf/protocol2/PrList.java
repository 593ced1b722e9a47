/*
 * Pairs an int count with an array of PriceItem values under tags 1 and 2. The count is always
 * written, and the array only when not null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PrList extends TafStruct {
    /**
     * 总数
     */
    public int count = 0;
    /**
     * 数据项
     */
    public PriceItem[] items = null;

    public PrList() {
    }

    public PrList(int count, PriceItem[] items) {
        this.count = count;
        this.items = items;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        count = input.read(count, 1, false);
        items = input.read(defaultItems, 2, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        // Nothing here ties count to items.length; the two are written independently.
        output.write(count, 1);
        if (items != null) {
            output.write(items, 2);
        }
        output.endWrite();
    }

    static {
        // Builds the one-element template at class load. The declaration below has no initializer,
        // so it keeps this assignment.
        PriceItem item = new PriceItem();
        PriceItem[] items = new PriceItem[1];
        items[0] = item;
        defaultItems = items;
    }

    static PriceItem[] defaultItems;
}
