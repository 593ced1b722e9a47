/*
 * Request struct with the same layout as SymbolBatchReply: an optional ClientContext head at tag 0
 * and a KeyValue array at tag 1. head is skipped on write when null and read with the flag false.
 * items is always written and read with the flag true. Shared static templates give the reader the
 * element types.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SymbolBatchRequest
        extends TafStruct {
    public ClientContext head = null;
    public KeyValue[] items = null;

    public SymbolBatchRequest() {
    }

    public SymbolBatchRequest(ClientContext head, KeyValue[] items) {
        this.head = head;
        this.items = items;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.head != null) {
            out.write(this.head, 0);
        }
        out.write(this.items, 1);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.head = (in.readStruct(DEFAULT_HEAD, 0, false));
        // readFrom keeps the array the reader returns for tag 1, not DEFAULT_ITEMS.
        this.items = (in.read(DEFAULT_ITEMS, 1, true));
        this.unknownFields = in.endStruct();
    }

    static ClientContext DEFAULT_HEAD = new ClientContext();
    static KeyValue[] DEFAULT_ITEMS = new KeyValue[1];

       // Template element that tells the reader which type to decode
       static {
        DEFAULT_ITEMS[0] = new KeyValue();
    }
}
