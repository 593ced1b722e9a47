/*
 * Carries a client context and four ints (start, count, page size and flags) on tags 0 through 4,
 * with writeTo and readFrom using the same numbering. Only the context can be skipped on write,
 * when it is null; the four ints are always written.
 */
package com.velrodor.taf.protocol2;

public final class PageRequest
    extends com.velrodor.taf.wup.codec.TafStruct
{
    /**
     * pageSize defaults to 6, while start, count and flags start at zero and info at null.
     */
    public PageRequest()
    {
        info = null;
        start = 0;
        count = 0;
        pageSize = 6;
        flags = 0;
    }

    public PageRequest(ClientContext info, int start, int count, int pageSize, int flags)
    {
        this.info = null;
        this.start = 0;
        this.count = 0;
        this.pageSize = 6;
        this.flags = 0;
        this.info = info;
        this.start = start;
        this.count = count;
        this.pageSize = pageSize;
        this.flags = flags;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(info != null)
            out.write(info, 0);
        out.write(start, 1);
        out.write(count, 2);
        out.write(pageSize, 3);
        out.write(flags, 4);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        // The reads follow the writer's tag order from 0 to 4, and every call passes false as its
        // last argument.
        info = in.readStruct(cache_infoDefault_BE, 0, false);
        start = in.read(start, 1, false);
        count = in.read(count, 2, false);
        pageSize = in.read(pageSize, 3, false);
        flags = in.read(flags, 4, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public ClientContext info;
    public int start;
    public int count;
    public int pageSize;
    public int flags;
    // Prototype value the reader uses to decode the field.
    static ClientContext cache_infoDefault_BE = new ClientContext();
    static int cache_verDefault = 0;
    static int cache_subdataDefault = 0;
    static int cache_reserveDefault = 0;
}
