/*
 * Holds a request keyed by an int kind: a client context, the kind, a start index, a page size, a
 * KeyValue array and two more ints, on tags 0 through 6. writeTo omits the context and the array
 * when they are null and always writes the five numbers. readFrom decodes the two objects through
 * the shared static prototypes. The kind is the one field read with the last argument set to true;
 * every other read passes false.
 */
package com.velrodor.taf.protocol2;

public final class KindQuoteRequest
    extends com.velrodor.taf.wup.codec.TafStruct
{
    /**
     * pageSize defaults to 100, and every other field starts at zero or null.
     */
    public KindQuoteRequest()
    {
        info = null;
        kind = 0;
        startIndex = 0;
        pageSize = 100;
        items = null;
        flags = 0;
        version = 0;
    }

    /**
     * startIndex and pageSize are shorts, so a caller holding int values must cast them, which
     * truncates anything outside -32768..32767.
     */
    public KindQuoteRequest(ClientContext info, int kind, short startIndex, short pageSize, KeyValue items[], int flags, int version)
    {
        this.info = null;
        this.kind = 0;
        this.startIndex = 0;
        this.pageSize = 100;
        this.items = null;
        this.flags = 0;
        this.version = 0;
        this.info = info;
        this.kind = kind;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.items = items;
        this.flags = flags;
        this.version = version;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(info != null)
            out.write(info, 0);
        out.write(kind, 1);
        out.write(startIndex, 2);
        out.write(pageSize, 3);
        if(items != null)
            out.write(items, 4);
        out.write(flags, 5);
        out.write(version, 6);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        info = in.readStruct(cache_infoDefault_BE, 0, false);
        kind = in.read(kind, 1, true);
        startIndex = in.read(startIndex, 2, false);
        pageSize = in.read(pageSize, 3, false);
        items = in.read(cache_itemsDefault_BE, 4, false);
        flags = in.read(flags, 5, false);
        version = in.read(version, 6, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public ClientContext info;
    public int kind;
    public short startIndex;
    public short pageSize;
    public KeyValue items[];
    public int flags;
    public int version;
    // Prototype values the reader uses to decode the fields.
    static ClientContext cache_infoDefault_BE = new ClientContext();
    static int cache_verDefault = 0;
    static KeyValue cache_itemsDefault_BE[] = new KeyValue[1];
    static int cache_subdataDefault;
    static int cache_reserveDefault;

    /**
     * Fills the single slot of the items prototype with a default KeyValue before any read can use
     * it.
     */
    static 
    {
        cache_itemsDefault_BE[0] = new KeyValue();
        cache_subdataDefault = 0;
        cache_reserveDefault = 0;
    }
}
