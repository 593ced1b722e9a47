/*
 * Pairs an optional ClientContext header at tag 0 with an array of KeyValue items at tag 1. The
 * header is skipped on write when null and is read through readStruct with the flag false. Items
 * are written unconditionally and read with the flag true, so callers should set items before
 * writeTo.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ItemListRequest extends TafStruct {

    static ClientContext headerDefault = new ClientContext();

    public ClientContext header = null;

    static KeyValue[] itemsDefault = new KeyValue[1];

    static {
        itemsDefault[0] = new KeyValue();
    }

    public KeyValue[] items = null;

    public ItemListRequest() {
    }

    public ItemListRequest(ClientContext header, KeyValue[] items) {
        this.header = header;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.header) {
            output.write(this.header, 0);
        }
        // No null check here, unlike the header above.
        output.write(this.items, 1);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.header = input.readStruct(headerDefault, 0, false);
        this.items = input.read(itemsDefault, 1, true);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
