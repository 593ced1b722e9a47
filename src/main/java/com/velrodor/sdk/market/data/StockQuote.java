package com.velrodor.sdk.market.data;

import java.util.List;

/**
 * 股票池、板块中的股票; the base class fields hold the quote filled from the cache.
 * <p>
 * The sortValue fields are the values QuoteSorter orders by, keyed by the column id in their
 * name; they are compared as they stand.
 */
public class StockQuote extends BaseMarketData {
    public int id;
    public double open;
    public double high;
    public double low;
    public boolean enabled;
    public int market;
    public int levelFlag;
    /**
     * volume and amount are ints here, unlike the long volumes in other quote types.
     */
    public int volume;
    public int amount;
    public long timestamp;
    public int infoA;
    public int infoB;
    public int infoC;
    public double weight;
    public double rate;
    public int rank;
    /** 所属板块 */
    public List<BaseMarketData.PlateMember> members;

    /**
     * The number in each name is the column id QuoteSorter orders by, e.g. sortValue2005 for
     * column 2005. Keep that number equal to the id when adding or renaming.
     */
    public double sortValue1;
    public double sortValue4;
    public double sortValue6;
    public double sortValue10;
    public int sortValue15;
    public int sortValue16;
    public long sortValue2000;
    public long sortValue2001;
    public long sortValue2002;
    public long sortValue2003;
    public long sortValue2004;
    public double sortValue2005;
    public long sortValue2006;
    public long sortValue2007;
    public long sortValue2008;
}
