/*
 * Wraps an array of KeyValue entries as a tagged struct with the array at tag 0; AnalyItem builds
 * one from type-1 payload bytes through fromByteArray. A null array is not written at all.
 */
package com.velrodor.share.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Item的列表
 *
 */
public final class ItemList extends TafStruct {

    static KeyValue[] DEFAULT_ITEMS;
    static {
        // Single-element array passed to in.read for tag 0 when decoding the items.
        DEFAULT_ITEMS = new KeyValue[1];
        DEFAULT_ITEMS[0] = new KeyValue();
    }

    public KeyValue[] items = null;

    public ItemList() {
    }

    public ItemList(KeyValue[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(unknownFields);
        if (this.items != null) {
            out.writeArray(this.items, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.items = in.read(DEFAULT_ITEMS, 0, false);
        unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int i) {

    }
}
