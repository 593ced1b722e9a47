/*
 * Encodes and decodes one batch message through the TAF codec streams. writeTo and readFrom visit
 * the same tags in ascending order, and each tag number must stay in step between the two methods
 * so a peer reads every value back into the field that wrote it.
 */
package com.velrodor.taf.protocol2;

/**
 * Batch of KeyValue under tag 1, with an optional context under tag 0 and an index under tag 2.
 */
public final class BatchPush extends com.velrodor.taf.wup.codec.TafStruct {

    /**
     * Shared across all instances as the template readStruct uses to decode the context at tag 0.
     */
    static ClientContext cache_payload = new ClientContext();
    static KeyValue[] cache_items = new KeyValue[]{new KeyValue()};
    static int cache_index = 0;
    public ClientContext payload = null;
    public KeyValue[] items = null;
    public int index = 0;

    public BatchPush() {
    }

    public BatchPush(ClientContext payload, KeyValue[] items, int index) {
        this.payload = payload;
        this.items = items;
        this.index = index;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.begin(this.extraData);
        // A null context is left off the wire, which matches readFrom reading tag 0 with the
        // required flag false.
        if (this.payload != null) {
            out.write(this.payload, 0);
        }
        // items is a required field and is always written
        out.write(this.items, 1);
        out.write(this.index, 2);
        out.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.begin();
        this.payload = in.readStruct(cache_payload, 0, false);
        this.items = in.read(cache_items, 1, true);
        this.index = in.read(this.index, 2, false);
        this.extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

}
