/*
 * Has the same layout as QueryBatchRequest: an optional ClientContext at tag 0 and a KeyValue
 * array at tag 1. The array is always written, with no null guard, and is read with true as the
 * last argument. The context is skipped when null and is read through readStruct with false.
 */
package com.velrodor.taf.protocol2;

public final class QueryBatchResponse extends com.velrodor.taf.wup.codec.TafStruct {
    static ClientContext defaultQuery;
    static {
        defaultQuery = new ClientContext();
    }
    /**
     * Static one-element prototype for tag 1, shared by every instance.
     */
    static KeyValue[] defaultOptions;
    static {
        defaultOptions = new KeyValue[1];
        defaultOptions[0] = new KeyValue();
    }
    public ClientContext query = null;
    public KeyValue[] options = null;

    public QueryBatchResponse() {
    }
    public QueryBatchResponse(ClientContext query, KeyValue[] options) {
        this.query = query;
        this.options = options;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (query != null) {
            output.write(query, 0);
        }
        output.write(options, 1);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        query = input.readStruct(defaultQuery, 0, false);
        options = input.read(defaultOptions, 1, true);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
