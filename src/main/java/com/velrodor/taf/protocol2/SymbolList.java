/*
 * Wraps a MarketSummary array under tag 1, the same element type that SubscribeRequest2 uses on
 * its tag 1. A null array is not written, and reads go through a shared one-element prototype.
 */
package com.velrodor.taf.protocol2;

public final class SymbolList
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public SymbolList()
    {
        symbols = null;
    }

    /**
     * The array reference is stored as passed.
     */
    public SymbolList(MarketSummary symbols[])
    {
        this.symbols = null;
        this.symbols = symbols;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(symbols != null)
            out.write(symbols, 1);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        symbols = in.read(cache_itemsDefault_BE, 1, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public MarketSummary symbols[];
    // Prototype value the reader uses to decode the array.
    static MarketSummary cache_itemsDefault_BE[] = new MarketSummary[1];

    /**
     * Puts a default MarketSummary in the prototype's only slot when the class loads.
     */
    static 
    {
        cache_itemsDefault_BE[0] = new MarketSummary();
    }
}
