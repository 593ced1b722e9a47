/*
 * Carries a ClientContext head at tag 0, a keyword string at tag 1 and three int fields, pageSize,
 * pageNo and sortType, at tags 2 to 4. writeTo leaves out head and keyword when null and always
 * writes the ints. readFrom reads the five tags back in order, with defaultHead as the template
 * for the nested struct.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

public final class PagedQuery extends TafStruct {

    static ClientContext defaultHead = new ClientContext();

    public ClientContext head = null;

    public String keyword = "";

    /**
     * New instances start with pageSize 10, pageNo 0 and sortType -1. These are the values written
     * if the caller sets nothing, and the values readFrom passes to readInt.
     */
    public int pageSize = 10;

    public int pageNo = 0;

    public int sortType = -1;

    public PagedQuery() {
    }

    public PagedQuery(ClientContext head, String keyword, int pageSize, int pageNo, int sortType) {
        this.head = head;
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.sortType = sortType;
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
        if (keyword != null) {
            jceOutputStream.writeString(keyword, 1);
        }
        jceOutputStream.writeInt(pageSize, 2);
        jceOutputStream.writeInt(pageNo, 3);
        jceOutputStream.writeInt(sortType, 4);
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        // head comes first because it holds tag 0; reads follow the same ascending order as
        // writeTo.
        head = jceInputStream.readStruct(defaultHead, 0, false);
        keyword = jceInputStream.readString(1, false);
        pageSize = jceInputStream.readInt(pageSize, 2, false);
        pageNo = jceInputStream.readInt(pageNo, 3, false);
        sortType = jceInputStream.readInt(sortType, 4, false);
        tag = jceInputStream.endStruct();
    }
}
