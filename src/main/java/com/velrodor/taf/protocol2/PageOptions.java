/*
 * Describes a paged request: an optional nested ClientContext at tag 0, then the shorts market,
 * sortField and pageSize and the ints offset and total at tags 1 to 5. pageSize starts at 100, the
 * only non-zero default, and is always written along with the other numbers. On read, market is
 * the one tag that passes true as the last argument, while all the others pass false.
 */
package com.velrodor.taf.protocol2;

public final class PageOptions extends com.velrodor.taf.wup.codec.TafStruct {
    static ClientContext defaultQuery;
    static {
        defaultQuery = new ClientContext();
    }
    static int defaultOffset;
    static {
        defaultOffset = 0;
    }
    static int defaultSize;
    static {
        defaultSize = 0;
    }
    public ClientContext query = null;
    public short market = 0;
    public short sortField = 0;
    /**
     * A fresh instance writes this default of 100 at tag 3 unless it is changed, and readFrom
     * passes it in as the current value.
     */
    public short pageSize = 100;
    public int offset = 0;
    public int total = 0;

    public PageOptions() {
    }
    public PageOptions(ClientContext query, short market, short sortField, short pageSize, int offset, int total) {
        this.query = query;
        this.market = market;
        this.sortField = sortField;
        this.pageSize = pageSize;
        this.offset = offset;
        this.total = total;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (query != null) {
            output.write(query, 0);
        }
        output.write(market, 1);
        output.write(sortField, 2);
        output.write(pageSize, 3);
        output.write(offset, 4);
        output.write(total, 5);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        query = input.readStruct(defaultQuery, 0, false);
        market = input.read(market, 1, true);
        sortField = input.read(sortField, 2, false);
        pageSize = input.read(pageSize, 3, false);
        offset = input.read(offset, 4, false);
        total = input.read(total, 5, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
