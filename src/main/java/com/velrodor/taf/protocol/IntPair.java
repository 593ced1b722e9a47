/*
 * Encodes two ints, first under tag 0 and second under tag 1, always writing both. readFrom reads
 * them in the same order and keeps end()'s result in unknownFields for the next writeTo.
 * IntPairList uses it as its element type.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// Pair of integers
public final class IntPair extends TafStruct {
    public int first = 0;
    public int second = 0;

    public IntPair() {
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        output.write(first, 0);
        output.write(second, 1);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        first = input.read(first, 0, false);
        second = input.read(second, 1, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
