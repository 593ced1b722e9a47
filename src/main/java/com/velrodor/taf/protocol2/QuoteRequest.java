/*
 * Bundles a client context, a KeyValue array, a short start index and page size, and two ints on
 * tags 0 to 5; PagedQuoteRequest uses the same first six tags and adds two more. writeTo leaves
 * out the context and the array when they are null and always writes the four primitives. readFrom
 * follows the same layout and reads every tag with the last argument false.
 */
package com.velrodor.taf.protocol2;

public final class QuoteRequest
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public ClientContext info;
    public KeyValue items[];
    public short startIndex;
    public short pageSize;
    public int flags;
    public int version;

    /**
     * pageSize starts at 100, and every other field starts at zero or null.
     */
    public QuoteRequest()
    {
        info = null;
        items = null;
        startIndex = 0;
        pageSize = 100;
        flags = 0;
        version = 0;
    }

    /**
     * The context and the array are held by reference, and casting to short truncates values
     * outside -32768..32767.
     */
    public QuoteRequest(ClientContext info, KeyValue items[], short startIndex, short pageSize, int flags, int version)
    {
        this.info = null;
        this.items = null;
        this.startIndex = 0;
        this.pageSize = 100;
        this.flags = 0;
        this.version = 0;
        this.info = info;
        this.items = items;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.flags = flags;
        this.version = version;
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

    /**
     * Fills the items prototype's single slot before any read can use it.
     */
    static 
    {
        cache_itemsDefault_BE[0] = new KeyValue();
    }
}
