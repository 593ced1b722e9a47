/*
 * Pairs an int status at tag 0 with a string label at tag 1. status is always written, while label
 * is written only when it is non-null.
 */
package com.velrodor.taf.protocol;

/**
 * 含有名称的引用
 */

public final class NamedRef extends com.velrodor.taf.wup.codec.TafStruct {
    public int status = 0;
    /**
     * The initializer only holds until readFrom, which replaces label with the result of
     * readString.
     */
    public String label = "";

    public NamedRef() {
    }

    public NamedRef(int status, String label) {
        this.status = status;
        this.label = label;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        _os.write(status, 0);
        if (null != label) {
            _os.writeString(label, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        status = _is.read(status, 0, false);
        // Unlike the status read, this call passes no prior value, so label becomes exactly what
        // readString returns.
        label = _is.readString(1, false);
        codecContext = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
