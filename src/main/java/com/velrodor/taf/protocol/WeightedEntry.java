/*
 * Pairs a LoginResponse under tag 0, written only when non-null, with a double weight under tag 1
 * that is always written. readFrom reads both tags in order and saves end()'s result in
 * unknownFields for the next write. ScoredList holds arrays of it.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// LoginResponse with a weight
public final class WeightedEntry extends TafStruct {
    /**
     * Shared template telling readStruct to decode tag 0 as a LoginResponse.
     */
    static LoginResponse defaultEntry = new LoginResponse();
    public LoginResponse entry = null;
    public double weight = 0.0;

    public WeightedEntry() {
    }

    public WeightedEntry(LoginResponse entry, double weight) {
        this.entry = entry;
        this.weight = weight;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (entry != null) {
            output.write(entry, 0);
        }
        output.write(weight, 1);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        entry = input.readStruct(defaultEntry, 0, false);
        weight = input.read(weight, 1, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
