/*
 * Encodes four ints as tags 0 to 3 and decodes them under the same tags. readFrom stores the
 * context from endStruct in codecContext, so a decoded object is re-encoded with that context. It
 * has the same field names and tag numbers as IntTuple4.
 */
package com.velrodor.taf.protocol;

public final class IntQuad extends com.velrodor.taf.wup.codec.TafStruct {
    public int first = 0;
    public int second = 0;
    public int third = 0;
    public int fourth = 0;

    public IntQuad() {
    }

    public IntQuad(int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        // Zero values are still written; only reference fields are skipped when null in these
        // structs.
        _os.write(first, 0);
        _os.write(second, 1);
        _os.write(third, 2);
        _os.write(fourth, 3);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        first = _is.read(first, 0, false);
        second = _is.read(second, 1, false);
        third = _is.read(third, 2, false);
        fourth = _is.read(fourth, 3, false);
        codecContext = _is.endStruct();
    }

    /**
     * A static, so one value is shared by all IntQuad objects; neither writeTo nor readFrom
     * touches it, so it is never encoded.
     */
    static int instanceCount;

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
