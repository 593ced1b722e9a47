/*
 * Round-trips the head and the item array through the TAF streams, and writeTo skips any null
 * field. readFrom rebuilds both from tags 0 and 1 and keeps the endStruct result in extraData, so
 * a later writeTo passes it back to beginStruct.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.protocol2.ClientContext;

/**
 * A ClientContext head under tag 0 followed by an IntTuple4 array under tag 1. Both are optional.
 */
public final class HeadedItemList extends TafStruct {
    /**
     * Samples telling the reader which types to build for tag 0 and for the elements of tag 1; the
     * one-element array carries its element's type.
     */
    static ClientContext headTemplate = new ClientContext();
    static IntTuple4[] itemTemplates = new IntTuple4[1];

    static {
        itemTemplates[0] = new IntTuple4();
    }

    public ClientContext head = null;
    public IntTuple4[] items = null;

    public HeadedItemList() {

    }

    public HeadedItemList(ClientContext head, IntTuple4[] items) {
        this.head = head;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        if (this.head != null) {
            _os.write(this.head, 0);
        }
        if (this.items != null) {
            _os.write(this.items, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.head = _is.readStruct(headTemplate, 0, false);
        this.items = _is.read(itemTemplates, 1, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
