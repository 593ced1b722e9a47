/*
 * Wraps an array of MetricRecord under tag 0. The tag is omitted on write when the array is null,
 * and reads decode it through a shared one-element prototype.
 */
package com.velrodor.taf.protocol2;

public final class QuoteItemList
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public QuoteItemList()
    {
        items = null;
    }

    /**
     * Stores the caller's array itself, not a copy.
     */
    public QuoteItemList(MetricRecord items[])
    {
        this.items = null;
        this.items = items;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(items != null)
            out.write(items, 0);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        items = in.read(cache_itemsDefault_BE, 0, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public MetricRecord items[];
    // Prototype value the reader uses to decode the array.
    static MetricRecord cache_itemsDefault_BE[] = new MetricRecord[1];

    /**
     * Puts a default MetricRecord in the prototype's only slot when the class loads.
     */
    static 
    {
        cache_itemsDefault_BE[0] = new MetricRecord();
    }
}
