/*
 * Carries a ClientContext head at tag 0, an array of NamedRef at tag 1, and pageSize and offset at
 * tags 2 and 3. writeTo skips head and items when null. readFrom reads all four tags in the same
 * order, using defaultHead and defaultItems as templates for the nested struct and the array.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

public final class QueryRequest extends TafStruct {

    static ClientContext defaultHead = new ClientContext();

    /**
     * One-element NamedRef sample, passed to readArray at tag 1 as its template.
     */
    static NamedRef[] defaultItems = new NamedRef[1];

    static {
        defaultItems[0] = new NamedRef();
    }

    public ClientContext head = null;

    public NamedRef[] items = null;

    /**
     * Starts at 5, unlike PagedQuery's 10, so a caller that sets only head and items sends
     * pageSize 5 and offset 0.
     */
    public int pageSize = 5;

    public int offset = 0;

    public QueryRequest() {
    }

    public QueryRequest(ClientContext head, NamedRef[] items, int pageSize, int offset) {
        this.head = head;
        this.items = items;
        this.pageSize = pageSize;
        this.offset = offset;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(tag);
        if (head != null) {
            jceOutputStream.writeStruct(head, 0);
        }
        if (items != null) {
            jceOutputStream.writeArray(items, 1);
        }
        jceOutputStream.writeInt(pageSize, 2);
        jceOutputStream.writeInt(offset, 3);
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        head = jceInputStream.readStruct(defaultHead, 0, false);
        items = jceInputStream.readArray(defaultItems, 1, false);
        pageSize = jceInputStream.readInt(pageSize, 2, false);
        offset = jceInputStream.readInt(offset, 3, false);
        tag = jceInputStream.endStruct();
    }
}
