/*
 * Holds a short type, a title, a long time and an array of PriceBar records on tags 1 to 4.
 * writeTo skips the title and the records when they are null, while the two primitives are always
 * written. readFrom reads every tag with the last argument false and decodes the records through a
 * one-element PriceBar prototype.
 */
package com.velrodor.taf.protocol2;

public final class NoticeInfo
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public NoticeInfo()
    {
        type = 0;
        title = "";
        time = 0L;
        records = null;
    }

    /**
     * records is stored by reference, and the empty-string default for title is replaced by
     * whatever the caller passes, null included, in which case writeTo omits tag 2.
     */
    public NoticeInfo(short type, String title, long time, PriceBar records[])
    {
        this.type = 0;
        this.title = "";
        this.time = 0L;
        this.records = null;
        this.type = type;
        this.title = title;
        this.time = time;
        this.records = records;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        out.write(type, 1);
        if(title != null)
            out.writeString(title, 2);
        out.write(time, 3);
        if(records != null)
            out.write(records, 4);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        type = in.read(type, 1, false);
        title = in.readString(2, false);
        time = in.read(time, 3, false);
        records = in.read(cache_recordsDefault_BE, 4, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public short type;
    public String title;
    public long time;
    public PriceBar records[];
    // Prototype value the reader uses to decode the array.
    static PriceBar cache_recordsDefault_BE[] = new PriceBar[1];

    static 
    {
        cache_recordsDefault_BE[0] = new PriceBar();
    }
}
