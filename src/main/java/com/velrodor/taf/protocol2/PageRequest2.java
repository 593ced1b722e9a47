/*
 * Encodes a paging request as a nested ClientContext at tag 0, then a long offset and a long limit
 * at tags 1 and 2.
 */
package com.velrodor.taf.protocol2;

public final class PageRequest2 extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public PageRequest2() {
    }

    public PageRequest2(ClientContext pageInfo, long offset, long limit) {
        this.pageInfo = pageInfo;
        this.offset = offset;
        this.limit = limit;
    }

    public ClientContext pageInfo = null;
    public long offset = 0L;
    /**
     * Defaults to 10, and readFrom passes the current value into read, so an instance built with
     * the no-argument constructor reads tag 2 starting from 10.
     */
    public long limit = 10L;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        // A null pageInfo leaves tag 0 out; offset and limit are always written.
        if (this.pageInfo != null) {
            out.write(this.pageInfo, 0);
        }
        out.write(this.offset, 1);
        out.write(this.limit, 2);
        out.writeEnd();
    }

    static ClientContext cache_pageInfo = new ClientContext();

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.pageInfo = in.readStruct(cache_pageInfo, 0, false);
        this.offset = in.read(this.offset, 1, false);
        this.limit = in.read(this.limit, 2, false);
        extraData = in.readExtraData();
    }


}
