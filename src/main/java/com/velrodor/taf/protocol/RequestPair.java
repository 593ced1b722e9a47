/*
 * Couples a NamedRef header at tag 0 with an IntTriple body at tag 1. writeTo skips a null field,
 * so either tag can be absent. readFrom reads both through readStruct against class-wide blank
 * templates.
 */
package com.velrodor.taf.protocol;

public final class RequestPair extends com.velrodor.taf.wup.codec.TafStruct {
    public NamedRef header = null;
    public IntTriple body = null;

    public RequestPair() {
    }

    public RequestPair(NamedRef header, IntTriple body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        if (null != header) {
            _os.write(header, 0);
        }
        if (null != body) {
            _os.write(body, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        // Each nested struct has its own template, so the header and body reads do not share
        // state.
        header = _is.readStruct(defaultHeader, 0, false);
        body = _is.readStruct(defaultBody, 1, false);
        codecContext = _is.endStruct();
    }

    static NamedRef defaultHeader;
    static IntTriple defaultBody;

    static {
        // Built once at class load; defaultHeader is a NamedRef with status 0 and an empty label,
        // and all instances share both.
        defaultHeader = new NamedRef();
        defaultBody = new IntTriple();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
