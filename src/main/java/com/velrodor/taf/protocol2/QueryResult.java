/*
 * Encodes a query result as an optional ClientContext at tag 0, a KeyValue array at tag 1 and an
 * int total at tag 2. Unlike page, items is written without a null check, and it is read with the
 * third argument set to true where every other read here passes false.
 */
package com.velrodor.taf.protocol2;

public final class QueryResult extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public QueryResult() {
    }

    public QueryResult(ClientContext page, KeyValue[] items, int total) {
        this.page = page;
        this.items = items;
        this.total = total;
    }

    public ClientContext page = null;
    public KeyValue[] items = null;
    public int total = 0;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        if (this.page != null) {
            out.write(this.page, 0);
        }
        out.write(this.items, 1);
        out.write(this.total, 2);
        out.writeEnd();
    }

    /**
     * Shared prototypes for tags 0 and 1; the static block below gives cache_items its single
     * default KeyValue.
     */
    static ClientContext cache_pageInfo = new ClientContext();

    static KeyValue[] cache_items = new KeyValue[1];

    static int cache_total;

    static {
        cache_items[0] = new KeyValue();
        cache_total = 0;
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.page = in.readStruct(cache_pageInfo, 0, false);
        this.items = in.read(cache_items, 1, true);
        this.total = in.read(this.total, 2, false);
        extraData = in.readExtraData();
    }


}
