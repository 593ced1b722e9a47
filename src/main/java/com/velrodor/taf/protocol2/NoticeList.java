/*
 * Wraps an array of NoticeInfo under tag 1; no tag 0 is written or read. A null array is left out
 * on write, and reads decode through a shared prototype array holding one default NoticeInfo.
 */
package com.velrodor.taf.protocol2;

public final class NoticeList
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public NoticeList()
    {
        notices = null;
    }

    /**
     * Keeps the caller's array reference without copying.
     */
    public NoticeList(NoticeInfo notices[])
    {
        this.notices = null;
        this.notices = notices;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(notices != null)
            out.write(notices, 1);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        notices = in.read(cache_itemsDefault_BE, 1, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public NoticeInfo notices[];
    // Prototype value the reader uses to decode the array.
    static NoticeInfo cache_itemsDefault_BE[] = new NoticeInfo[1];

    /**
     * Runs once when the class loads, so the prototype is filled before any readFrom can use it.
     */
    static 
    {
        cache_itemsDefault_BE[0] = new NoticeInfo();
    }
}
