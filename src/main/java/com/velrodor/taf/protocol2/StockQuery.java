/*
 * Pairs a client context on tag 0 with a KeyValue array on tag 1. writeTo omits either one when it
 * is null, and readFrom decodes both through the static prototypes that end in _CET. Those
 * prototypes are created once when the class loads and are shared by every instance.
 */
package com.velrodor.taf.protocol2;

public final class StockQuery
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public StockQuery()
    {
        info = null;
        items = null;
    }

    /**
     * Both arguments are stored by reference without copying.
     */
    public StockQuery(ClientContext info, KeyValue items[])
    {
        this.info = null;
        this.items = null;
        this.info = info;
        this.items = items;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(info != null)
            out.write(info, 0);
        if(items != null)
            out.write(items, 1);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        info = in.readStruct(cache_infoDefault_CET, 0, false);
        items = in.read(cache_itemsDefault_CET, 1, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public ClientContext info;
    public KeyValue items[];
    // Prototype values the reader uses to decode the fields.
    static ClientContext cache_infoDefault_CET = new ClientContext();
    static KeyValue cache_itemsDefault_CET[] = new KeyValue[1];

    /**
     * Fills the array prototype's single slot with a default KeyValue.
     */
    static 
    {
        cache_itemsDefault_CET[0] = new KeyValue();
    }
}
