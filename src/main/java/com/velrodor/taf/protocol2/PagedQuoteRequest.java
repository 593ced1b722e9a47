/*
 * Uses the same tags 0 to 5 as QuoteRequest: a client context on tag 0, a KeyValue array on tag 1,
 * a short start index and page size, then flags and version. It adds an int count on tag 6 and a
 * boolean enabled on tag 7. writeTo omits only the context and the array when they are null.
 * readFrom reads all eight tags with the last argument false and decodes the two objects through
 * the static prototypes. The order of the fields in the class body does not affect the encoding;
 * the tag numbers do.
 */
package com.velrodor.taf.protocol2;

public final class PagedQuoteRequest
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public ClientContext info;
    public KeyValue items[];
    public short startIndex;
    public short pageSize;
    public int flags;
    public int version;
    public int count;
    public boolean enabled;

    /**
     * pageSize defaults to 100 and enabled to false; every other field starts at zero or null.
     */
    public PagedQuoteRequest()
    {
        info = null;
        items = null;
        startIndex = 0;
        pageSize = 100;
        flags = 0;
        version = 0;
        count = 0;
        enabled = false;
    }

    /**
     * items and info are kept by reference, and the short parameters truncate any int value
     * outside -32768..32767 that a caller casts in.
     */
    public PagedQuoteRequest(ClientContext info, KeyValue items[], short startIndex, short pageSize, int flags, int version, int count, 
            boolean enabled)
    {
        this.info = null;
        this.items = null;
        this.startIndex = 0;
        this.pageSize = 100;
        this.flags = 0;
        this.version = 0;
        this.count = 0;
        this.enabled = false;
        this.info = info;
        this.items = items;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.flags = flags;
        this.version = version;
        this.count = count;
        this.enabled = enabled;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(info != null)
            out.write(info, 0);
        if(items != null)
            out.write(items, 1);
        out.write(startIndex, 2);
        out.write(pageSize, 3);
        out.write(flags, 4);
        out.write(version, 5);
        out.write(count, 6);
        // The boolean goes out through its own write overload and comes back through the boolean
        // read, which enabled's current value selects.
        out.write(enabled, 7);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        info = in.readStruct(cache_infoDefault_BE, 0, false);
        items = in.read(cache_itemsDefault_BE, 1, false);
        startIndex = in.read(startIndex, 2, false);
        pageSize = in.read(pageSize, 3, false);
        flags = in.read(flags, 4, false);
        version = in.read(version, 5, false);
        count = in.read(count, 6, false);
        enabled = in.read(enabled, 7, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    // Prototype values the reader uses to decode the fields.
    static ClientContext cache_infoDefault_BE = new ClientContext();
    static KeyValue cache_itemsDefault_BE[] = new KeyValue[1];
    static int cache_verDefault = 0;
    static int cache_subdataDefault = 0;
    static int cache_countDefault = 0;

    static 
    {
        cache_itemsDefault_BE[0] = new KeyValue();
    }
}
