/*
 * Pairs an int count (tag 0) with an ItemRecord2 array (tag 1), and writeTo omits the array when
 * it is null. readFrom reads both tags in order, keeping endStruct's result in extraData.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ItemList extends TafStruct {
    /**
     * Element-type sample for tag 1.
     */
    static ItemRecord2[] itemTemplates = new ItemRecord2[1];

    static {
        itemTemplates[0] = new ItemRecord2();
    }

    /**
     * Encoded independently of items, so nothing here keeps count equal to items.length; callers
     * must set both.
     */
    public int count = 0;
    public ItemRecord2[] items = null;

    public ItemList() {

    }

    public ItemList(int count, ItemRecord2[] items) {
        this.count = count;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        _os.write(this.count, 0);
        if (this.items != null) {
            _os.write(this.items, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.count = _is.read(this.count, 0, false);
        this.items = _is.read(itemTemplates, 1, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
