/*
 * Holds an array of StockInfo on tag 1 and a long time on tag 2. The array is omitted when null,
 * and the time is always written. readFrom decodes the array through a one-element StockInfo
 * prototype and reads time through the long overload.
 */
package com.velrodor.taf.protocol2;

public final class StockSnapshotList
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public StockSnapshotList()
    {
        stocks = null;
        time = 0L;
    }

    /**
     * stocks is kept by reference; no copy is made.
     */
    public StockSnapshotList(StockInfo stocks[], long time)
    {
        this.stocks = null;
        this.time = 0L;
        this.stocks = stocks;
        this.time = time;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(stocks != null)
            out.write(stocks, 1);
        out.write(time, 2);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        stocks = in.read(cache_stocksDefault_BE, 1, false);
        time = in.read(time, 2, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public StockInfo stocks[];
    public long time;
    // Prototype value the reader uses to decode the array.
    static StockInfo cache_stocksDefault_BE[] = new StockInfo[1];

    static 
    {
        cache_stocksDefault_BE[0] = new StockInfo();
    }
}
