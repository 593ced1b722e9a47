/*
 * Pairs one QuoteKey with an array of QuoteRequest and serializes them under tags 1 and 2, leaving
 * tag 0 unused. Both fields start null, and writeTo skips whichever one is still null. readFrom
 * hands the reader the static instances built in the static block.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class QuoteBatch extends TafStruct {
    /**
     * Built once when the class loads and shared by every QuoteBatch; passed to readStruct for tag
     * 1.
     */
    static QuoteKey defaultKey;
    /**
     * One-element array holding a fresh QuoteRequest, passed to read for tag 2.
     */
    static QuoteRequest[] defaultItems;

    public QuoteKey key;
    public QuoteRequest[] items;

    public QuoteBatch() {
        key = null;
        items = null;
    }

    public QuoteBatch(QuoteKey key, QuoteRequest[] items) {
        this.key = null;
        this.items = null;
        this.key = key;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        if (key != null) {
            output.write(key, 1);
        }
        if (items != null) {
            output.write(items, 2);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // Both reads pass false, and their results replace key and items outright.
        key = (input.readStruct(QuoteBatch.defaultKey, 1, false));
        items = (input.read(QuoteBatch.defaultItems,
                2, false));
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    static {
        QuoteBatch.defaultKey = new QuoteKey();
        QuoteBatch.defaultItems = new QuoteRequest[1];
        QuoteBatch.defaultItems[0] = new QuoteRequest();
    }
}
