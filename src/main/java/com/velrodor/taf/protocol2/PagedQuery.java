/*
 * Carries an optional nested ClientContext at tag 0 and two ints, offset at tag 1 and size at tag
 * 2. Both ints are always written and default to 0. The context is left out when null and is
 * decoded with readStruct against a static default shared by all instances.
 */
package com.velrodor.taf.protocol2;

public final class PagedQuery extends com.velrodor.taf.wup.codec.TafStruct {
    static ClientContext defaultQuery;
    static {
        defaultQuery = new ClientContext();
    }
    public ClientContext query = null;
    public int offset = 0;
    public int size = 0;

    public PagedQuery() {
    }
    public PagedQuery(ClientContext query, int offset, int size) {
        this.query = query;
        this.offset = offset;
        this.size = size;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (query != null) {
            output.write(query, 0);
        }
        output.write(offset, 1);
        output.write(size, 2);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        query = input.readStruct(defaultQuery, 0, false);
        // offset and size keep tags 1 and 2 on both sides, and swapping either one would exchange
        // their values.
        offset = input.read(offset, 1, false);
        size = input.read(size, 2, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
