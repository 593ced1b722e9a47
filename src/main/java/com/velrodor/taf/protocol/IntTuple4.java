/*
 * Encodes four ints as tags 0 to 3 and reads them back under the same tags. Its layout matches
 * IntQuad field for field. The context saved by readFrom is reused by the next writeTo.
 */
package com.velrodor.taf.protocol;

/**
 * 四元组整数结构体
 */

public final class IntTuple4 extends com.velrodor.taf.wup.codec.TafStruct {
    public int first = 0;
    public int second = 0;
    public int third = 0;
    public int fourth = 0;

    public IntTuple4() {
    }

    public IntTuple4(int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        // All four ints are written unconditionally, so a default instance still produces four
        // zero-valued tags.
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
     * Three statics shared by every instance; writeTo and readFrom never read or change them, so
     * they are not part of the encoded data.
     */
    static int sequenceA;
    static int sequenceB;
    static int sequenceC;

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
