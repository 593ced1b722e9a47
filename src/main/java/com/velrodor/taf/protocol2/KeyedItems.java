package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

/**
 * ClientContext key at tag 0 and a KeyValue array at tag 1.
 */
public final class KeyedItems extends TafStruct {
    static ClientContext template = new ClientContext();
    /**
     * One default KeyValue so readArray has an element type. It is shared by all instances.
     */
    static KeyValue[] defaultItems = new KeyValue[1];

    public ClientContext key = null;
    public KeyValue[] items = null;

    static {
        defaultItems[0] = new KeyValue();
    }

    public KeyedItems () {
    }

    public KeyedItems (ClientContext key, KeyValue[] items) {
        this.key = key;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        if (this.key != null) {
            writer.write(this.key, 0);
        }
        // Unlike key, items has no null check before writing.
        writer.writeArray(this.items, 1);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.key = reader.readStruct(template, 0, false);
        // items is read with true as the last argument, while key passes false.
        this.items = reader.readArray(defaultItems, 1, true);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
