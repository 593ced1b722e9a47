/*
 * Combines an AmountItem array under tag 0, a WeightedEntry array under tag 1 and an int total
 * under tag 2. The arrays are written only when non-null and total every time. readFrom reads the
 * three tags in order, using shared one-element template arrays for the element types, and keeps
 * end()'s result in unknownFields.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// Lists of AmountItem and WeightedEntry with a total
public final class ScoredList extends TafStruct {
    static AmountItem[] defaultFirsts = new AmountItem[1];
    static WeightedEntry[] defaultSeconds = new WeightedEntry[1];
    static {
        defaultFirsts[0] = new AmountItem();
        defaultSeconds[0] = new WeightedEntry();
    }
    public AmountItem[] firsts = null;
    public WeightedEntry[] seconds = null;
    /**
     * Encoded as given; nothing here computes it from the two arrays, so it stays 0 unless a
     * caller sets it.
     */
    public int total = 0;

    public ScoredList() {
    }

    public ScoredList(AmountItem[] firsts, WeightedEntry[] seconds, int total) {
        this.firsts = firsts;
        this.seconds = seconds;
        this.total = total;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (firsts != null) {
            output.write(firsts, 0);
        }
        if (seconds != null) {
            output.write(seconds, 1);
        }
        output.write(total, 2);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        firsts = input.read(defaultFirsts, 0, false);
        seconds = input.read(defaultSeconds, 1, false);
        total = input.read(total, 2, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
