/*
 * Pairs a nested ClientContext at tag 0 with an int limit at tag 1. A null query is left out of
 * the output, while limit is always written and is 0 by default.
 */
package com.velrodor.taf.protocol2;

public final class ItemQuery extends com.velrodor.taf.wup.codec.TafStruct {
    static ClientContext defaultQuery;
    static {
        defaultQuery = new ClientContext();
    }
    public ClientContext query = null;
    public int limit = 0;

    public ItemQuery() {
    }
    public ItemQuery(ClientContext query, int limit) {
        this.query = query;
        this.limit = limit;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (query != null) {
            output.write(query, 0);
        }
        output.write(limit, 1);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        // The query is decoded through readStruct, with the static defaultQuery, shared by every
        // instance, as its prototype.
        query = input.readStruct(defaultQuery, 0, false);
        limit = input.read(limit, 1, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
