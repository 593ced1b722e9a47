/*
 * Groups eight optional nested records and one int into a single message: a Record3 under tag 0, a
 * TripleVectorRecord under tag 1, the int flags under tag 2, then ScoredList, DetailList,
 * RecordGroups, ScoredItemBatch, RichRecord and ItemList under tags 3 to 8. writeTo skips each
 * null record but always writes flags, so a bundle with only flags set emits just tag 2 between
 * begin and end. readFrom reads tags 0 to 8 in order, each record through its own shared template,
 * and keeps end()'s result in unknownFields for the next write. ConfigGroup carries arrays of
 * these bundles.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// Bundle of optional nested records
public final class MarketBundle extends TafStruct {
    /**
     * There is one static template per nested type, shared by every MarketBundle and passed to
     * readStruct to name the type to decode.
     */
    static Record3 defaultAccount = new Record3();
    static TripleVectorRecord defaultQuote = new TripleVectorRecord();
    static ScoredList defaultOrders = new ScoredList();
    static DetailList defaultHoldings = new DetailList();
    static RecordGroups defaultSettings = new RecordGroups();
    static ScoredItemBatch defaultSummary = new ScoredItemBatch();
    static RichRecord defaultDetail = new RichRecord();
    static ItemList defaultExtra = new ItemList();
    public Record3 account = null;
    public TripleVectorRecord quote = null;
    public int flags = 0;
    public ScoredList orders = null;
    public DetailList holdings = null;
    public RecordGroups settings = null;
    public ScoredItemBatch summary = null;
    public RichRecord detail = null;
    public ItemList extra = null;

    public MarketBundle() {
    }

    public MarketBundle(Record3 account, TripleVectorRecord quote, int flags, ScoredList orders, DetailList holdings, RecordGroups settings, ScoredItemBatch summary, RichRecord detail, ItemList extra) {
        this.account = account;
        this.quote = quote;
        this.flags = flags;
        this.orders = orders;
        this.holdings = holdings;
        this.settings = settings;
        this.summary = summary;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (account != null) {
            output.write(account, 0);
        }
        if (quote != null) {
            output.write(quote, 1);
        }
        // flags is the only field written unconditionally, so it is present even in an otherwise
        // empty bundle.
        output.write(flags, 2);
        if (orders != null) {
            output.write(orders, 3);
        }
        if (holdings != null) {
            output.write(holdings, 4);
        }
        if (settings != null) {
            output.write(settings, 5);
        }
        if (summary != null) {
            output.write(summary, 6);
        }
        if (detail != null) {
            output.write(detail, 7);
        }
        if (extra != null) {
            output.write(extra, 8);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // Tag numbers here must stay identical to those in writeTo; moving a field to another tag
        // makes earlier encoded bundles decode into the wrong field or type.
        account = input.readStruct(defaultAccount, 0, false);
        quote = input.readStruct(defaultQuote, 1, false);
        flags = input.read(flags, 2, false);
        orders = input.readStruct(defaultOrders, 3, false);
        holdings = input.readStruct(defaultHoldings, 4, false);
        settings = input.readStruct(defaultSettings, 5, false);
        summary = input.readStruct(defaultSummary, 6, false);
        detail = input.readStruct(defaultDetail, 7, false);
        extra = input.readStruct(defaultExtra, 8, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
