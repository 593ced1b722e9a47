/*
 * Serializes a single KeyValue plus two ints with the TAF codec; the KeyValue is omitted on write
 * when null and decoded through readStruct with a shared static template.
 */
package com.velrodor.taf.protocol2;

/**
 * Wraps one optional KeyValue at tag 0, plus index and count ints at tags 1 and 2.
 */
public final class OrderBatchItem extends com.velrodor.taf.wup.codec.TafStruct {

    /**
     * Template shared by every instance and handed to readStruct for tag 0.
     */
    static KeyValue cache_item = new KeyValue();
    public KeyValue item = null;
    public int index = 0;
    public int count = 0;

    public OrderBatchItem() {
    }

    public OrderBatchItem(KeyValue item, int index, int count) {
        this.item = item;
        this.index = index;
        this.count = count;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.begin(this.extraData);
        if (this.item != null) {
            out.write(this.item, 0);
        }
        // index and count are primitives and are written every time, including when they are zero.
        out.write(this.index, 1);
        out.write(this.count, 2);
        out.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.begin();
        this.item = in.readStruct(cache_item, 0, false);
        this.index = in.read(this.index, 1, false);
        this.count = in.read(this.count, 2, false);
        this.extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
