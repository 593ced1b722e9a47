/*
 * Gives a single ClientContext its own struct frame. readFrom decodes tag 0 through readStruct and
 * stores the result in query, and the state that endStruct returns is reused by the next writeTo.
 */
package com.velrodor.taf.protocol2;

/**
 * Wraps one ClientContext at tag 0; a null query writes an empty struct.
 */
public final class QueryWrapper extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Static prototype shared by every instance, which readStruct receives on each read.
     */
    static ClientContext defaultQuery;
    static {
        defaultQuery = new ClientContext();
    }
    public ClientContext query = null;

    public QueryWrapper() {
    }
    public QueryWrapper(ClientContext query) {
        this.query = query;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (query != null) {
            output.write(query, 0);
        }

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        query = input.readStruct(defaultQuery, 0, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
