/*
 * Carries an int array under tag 0 and an IntPair2 array under tag 1, and writeTo skips either one
 * when it is null. readFrom reads both back in tag order, then stores endStruct's result in
 * extraData.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class IntPairList2 extends TafStruct {
    /**
     * One-element samples that give the reader the element types, int for tag 0 and IntPair2 for
     * tag 1; both arrays are shared by every instance.
     */
    static int[] intTemplate = new int[1];
    static IntPair2[] pairTemplates = new IntPair2[1];

    static {
        intTemplate[0] = 0;
        pairTemplates[0] = new IntPair2();
    }

    public int[] codes = null;
    public IntPair2[] pairs = null;

    public IntPairList2() {

    }

    public IntPairList2(int[] codes, IntPair2[] pairs) {
        this.codes = codes;
        this.pairs = pairs;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        if (this.codes != null) {
            _os.write(this.codes, 0);
        }
        if (this.pairs != null) {
            _os.write(this.pairs, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.codes = _is.read(intTemplate, 0, false);
        this.pairs = _is.read(pairTemplates, 1, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
