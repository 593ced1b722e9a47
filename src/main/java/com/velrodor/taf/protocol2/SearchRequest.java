package com.velrodor.taf.protocol2;

/**
 * A search request: a page at tag 0, offset and limit at tags 1 and 2, a flags array at 3, a sort
 * type at 4 and items at 5.
 */
public final class SearchRequest extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int l) {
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
     * The field default is 1, while cache_sortType is 0 and is not used by readFrom. A reader
     * missing tag 4 keeps 1 on a fresh instance.
     */
    public int sortType = 1;
    public KeyValue[] items = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream f) {
        f.writeExtraData(extraData);
        if (this.page != null) {
            f.write(this.page, 0);
        }
        f.write(this.offset, 1);
        f.write(this.limit, 2);
        if (this.flags != null) {
            f.write(this.flags, 3);
        }
        f.write(this.sortType, 4);
        if (this.items != null) {
            f.write(this.items, 5);
        }
        f.writeEnd();
    }

    static ClientContext cache_pageInfo = new ClientContext();

    static int cache_sortType = 0;

    /**
     * A one-element int array that only fixes the element type for reading flags.
     */
    static int[] cache_flags = new int[1];

    static {
        Integer zero = 0;
        cache_flags[0] = zero;
    }

    static KeyValue[] cache_items = new KeyValue[1];

    static {
        KeyValue item = new KeyValue();
        cache_items[0] = item;
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream d) {
        d.startRead();
        this.page = d.readStruct(cache_pageInfo, 0, false);
        this.offset = d.read(this.offset, 1, false);
        this.limit = d.read(this.limit, 2, false);
        // Flags and items are optional. A null array is never written, so an absent tag is the
        // usual sign of null.
        this.flags = d.read(cache_flags, 3, false);
        this.sortType = d.read(this.sortType, 4, false);
        this.items = d.read(cache_items, 5, false);
        extraData = d.readExtraData();
    }


}
