/*
 * Wraps one array of QuoteRecord2 entries under tag 0. writeTo leaves the tag out when the array
 * is null, and readFrom decodes it through a shared one-element prototype array.
 */
package com.velrodor.taf.protocol2;

public final class EntryList
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public EntryList()
    {
        entries = null;
    }

    /**
     * The array is stored by reference, not copied.
     */
    public EntryList(QuoteRecord2 entries[])
    {
        this.entries = null;
        this.entries = entries;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(entries != null)
            out.write(entries, 0);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        entries = in.read(cache_itemsDefault_BE, 0, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public QuoteRecord2 entries[];
    // Prototype value the reader uses to decode the array.
    static QuoteRecord2 cache_itemsDefault_BE[] = new QuoteRecord2[1];

    /**
     * Fills the prototype's single slot with a default QuoteRecord2 when the class loads.
     */
    static 
    {
        cache_itemsDefault_BE[0] = new QuoteRecord2();
    }
}
