/*
 * Paged text query. It has an optional ClientContext head at tag 0, the text and a count at tags 1
 * and 2, and a start position, page size and timeout at tags 3 to 5. text and count are the two
 * tags read with the flag set to true, and the rest are read with false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PagedQuery2
        extends TafStruct {
    public ClientContext head = null;
    public String text = "";
    public int count = 0;
    public short startPos = 0;
    /**
     * A new instance asks for 100 per page and carries a timeout of -1 until these are set or
     * read. readFrom passes these values as the current ones for tags 4 and 5.
     */
    public short pageSize = 100;
    public long timeout = -1;

    public PagedQuery2() {
    }

    public PagedQuery2(ClientContext head, String text, int count, short startPos, short pageSize, long timeout) {
        this.head = head;
        this.text = text;
        this.count = count;
        this.startPos = startPos;
        this.pageSize = pageSize;
        this.timeout = timeout;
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
        // text is written without a null check, unlike head.
        out.writeString(this.text, 1);
        out.write(this.count, 2);
        // startPos and pageSize are shorts, so they take the short overloads of write and read.
        out.write(this.startPos, 3);
        out.write(this.pageSize, 4);
        out.write(this.timeout, 5);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.head = (in.readStruct(DEFAULT_HEAD, 0, false));
        this.text = in.readString(1, true);
        this.count = in.read(this.count, 2, true);
        this.startPos = in.read(this.startPos, 3, false);
        this.pageSize = in.read(this.pageSize, 4, false);
        this.timeout = in.read(this.timeout, 5, false);
        this.unknownFields = in.endStruct();
    }

    static ClientContext DEFAULT_HEAD = new ClientContext();
    static int counter = 0;
}
