/*
 * Carries an array of MarketSummary on tag 1 and an array of longs on tag 2, each left out on
 * write when it is null. readFrom decodes both through one-element static prototypes that are
 * filled when the class loads.
 */
package com.velrodor.taf.protocol2;

public final class SubscribeRequest2
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public SubscribeRequest2()
    {
        items = null;
        ids = null;
    }

    /**
     * Both arrays are held by reference, not copied.
     */
    public SubscribeRequest2(MarketSummary items[], long ids[])
    {
        this.items = null;
        this.ids = null;
        this.items = items;
        this.ids = ids;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(items != null)
            out.write(items, 1);
        if(ids != null)
            out.write(ids, 2);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        items = in.read(cache_itemsDefault_BE, 1, false);
        ids = in.read(cache_idsDefault_BE, 2, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public MarketSummary items[];
    public long ids[];
    // Prototype values the reader uses to decode the arrays.
    static MarketSummary cache_itemsDefault_BE[] = new MarketSummary[1];
    static long cache_idsDefault_BE[];

    static 
    {
        cache_itemsDefault_BE[0] = new MarketSummary();
        cache_idsDefault_BE = new long[1];
        // The boxed Long is unboxed on assignment, so the prototype's single element is the
        // primitive 0.
        Long defaultId = 0L;
        cache_idsDefault_BE[0] = defaultId;
    }
}
