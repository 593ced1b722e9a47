/*
 * Builds a search request of a ClientContext, two paging ints, an int flag array, a sort type and
 * a KeyValue array over tags 0 to 5. writeTo skips each of the three reference fields when null
 * but always writes the ints; readFrom reads the tags in the same order, feeding static prototypes
 * to the stream for the struct and the two arrays.
 */
package com.velrodor.taf.protocol2;

public final class SearchRequest extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public SearchRequest() {
    }

    public SearchRequest(ClientContext page, int offset, int limit, int[] flags, int sortType, KeyValue[] items) {
        this.page = page;
        this.offset = offset;
        this.limit = limit;
        this.flags = flags;
        this.sortType = sortType;
        this.items = items;
    }

    public ClientContext page = null;
    public int offset = 0;
    public int limit = 0;
    public int[] flags = null;
    /**
     * Defaults to 1, and this current value is what readFrom passes into read for tag 4.
     */
    public int sortType = 1;
    public KeyValue[] items = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        if (this.page != null) {
            out.write(this.page, 0);
        }
        out.write(this.offset, 1);
        out.write(this.limit, 2);
        if (this.flags != null) {
            out.write(this.flags, 3);
        }
        out.write(this.sortType, 4);
        if (this.items != null) {
            out.write(this.items, 5);
        }
        out.writeEnd();
    }

    static ClientContext cache_pageInfo = new ClientContext();

    static int cache_sortType = 0;

    /**
     * Prototype for the int array at tag 3; the static block sets its single element to 0.
     */
    static int[] cache_flags = new int[1];

    static {
        cache_flags[0] = 0;
    }

    static KeyValue[] cache_items = new KeyValue[1];

    static {
        cache_items[0] = new KeyValue();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.page = in.readStruct(cache_pageInfo, 0, false);
        this.offset = in.read(this.offset, 1, false);
        this.limit = in.read(this.limit, 2, false);
        this.flags = in.read(cache_flags, 3, false);
        this.sortType = in.read(this.sortType, 4, false);
        this.items = in.read(cache_items, 5, false);
        extraData = in.readExtraData();
    }


}
