/*
 * Holds four optional arrays of QuoteItem, for bids, asks, deals and ticks, as tags 0 to 3. Each
 * array is written only when non-null and is read with false, so any subset of the four can be
 * sent. Each tag has its own one-element static array from the static block, and each of those
 * arrays holds a separate fresh QuoteItem.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ItemGroups extends TafStruct {

  static QuoteItem[] defaultBids;
    static QuoteItem[] defaultAsks;
    static QuoteItem[] defaultDeals;
    static QuoteItem[] defaultTicks;

    public QuoteItem[] bids;	// 买价
    public QuoteItem[] asks;	// 卖价
    public QuoteItem[] deals;	// 成交
    public QuoteItem[] ticks;	// 单笔行情

    /**
     * All four fields start null, so a fresh ItemGroups calls only begin and end, with no field
     * writes.
     */
    public ItemGroups() {
        this.bids = null;
        this.asks = null;
        this.deals = null;
        this.ticks = null;
    }

    public ItemGroups(QuoteItem[] bids, QuoteItem[] asks, QuoteItem[] deals, QuoteItem[] ticks) {
        this.bids = null;
        this.asks = null;
        this.deals = null;
        this.ticks = null;
        this.bids = bids;
        this.asks = asks;
        this.deals = deals;
        this.ticks = ticks;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        // For example, with only asks and ticks set, the output carries tags 1 and 3.
        output.begin(extra);
        if(bids != null) {
            output.write(bids, 0);
        }
        if(asks != null) {
            output.write(asks, 1);
        }
        if(deals != null) {
            output.write(deals, 2);
        }
        if(ticks != null) {
            output.write(ticks, 3);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // Every field is reassigned from the reader's return value, whether or not its tag was
        // written.
        bids = input.read(defaultBids, 0, false);
        asks = input.read(defaultAsks, 1, false);
        deals = input.read(defaultDeals, 2, false);
        ticks = input.read(defaultTicks, 3, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {

    }

    static {
        defaultBids = new QuoteItem[1];
        defaultBids[0] = new QuoteItem();
        defaultAsks = new QuoteItem[1];
        defaultAsks[0] = new QuoteItem();
        defaultDeals = new QuoteItem[1];
        defaultDeals[0] = new QuoteItem();
        defaultTicks = new QuoteItem[1];
        defaultTicks[0] = new QuoteItem();
    }
}
