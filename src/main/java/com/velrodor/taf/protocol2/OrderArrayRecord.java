/*
 * Wraps an array of OrderRecord2 at tag 0, written only when non-null and read back with the last
 * argument false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 委托记录列表
public final class OrderArrayRecord extends TafStruct {
    /**
     * One-element template for read at tag 0; the static block puts a fresh OrderRecord2 in slot 0
     * so the template holds a non-null element.
     */
    static OrderRecord2[] defaultItems = new OrderRecord2[1];
    public OrderRecord2[] items = null; // 委托记录集合

    static {
        defaultItems[0] = new OrderRecord2();
    }

    public OrderArrayRecord() {}

    public OrderArrayRecord(OrderRecord2[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (items != null) {
            oos.write(items, 0);
        }
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        items = ois.read(defaultItems, 0, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
