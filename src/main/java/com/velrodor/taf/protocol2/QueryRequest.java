/*
 * Combines an optional ClientContext at tag 0, a nested KeyValue at tag 1 and an int limit at tag
 * 2. query is skipped when null, while option and limit are always written. On read, both nested
 * structs go through readStruct with static defaults, and option, at tag 1, is the only field read
 * with true as the last argument.
 */
package com.velrodor.taf.protocol2;

public final class QueryRequest extends com.velrodor.taf.wup.codec.TafStruct {
    static ClientContext defaultA;
    static {
        defaultA = new ClientContext();
    }
    /**
     * Default KeyValue shared by all instances and handed to readStruct for tag 1.
     */
    static KeyValue defaultB;
    static {
        defaultB = new KeyValue();
    }
    static int defaultCount;
    static {
        defaultCount = 0;
    }
    public ClientContext query = null;
    public KeyValue option = null;
    public int limit = 0;

    public QueryRequest() {
    }
    public QueryRequest(ClientContext query, KeyValue option, int limit) {
        this.query = query;
        this.option = option;
        this.limit = limit;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (query != null) {
            output.write(query, 0);
        }
        output.write(option, 1);
        output.write(limit, 2);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        query = input.readStruct(defaultA, 0, false);
        option = input.readStruct(defaultB, 1, true);
        limit = input.read(limit, 2, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
