/*
 * Wraps an array of DataItem as a single tagged struct, writing it at tag 1 and reading it back
 * from the same tag.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class DataItemList extends TafStruct {
    /**
     * One-element array whose element is filled in by the static block below. It is the argument
     * readArray receives for tag 1 and is shared by all instances.
     */
    static DataItem[] defaultItems = new DataItem[1];

    public DataItem[] items = null;

    static {
        defaultItems[0] = new DataItem();
    }

    public DataItemList () {
    }

    public DataItemList (DataItem[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        // When items is null the array tag is not written at all.
        if (this.items != null) {
            writer.writeArray(this.items, 1);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.items = reader.readArray(defaultItems, 1, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
