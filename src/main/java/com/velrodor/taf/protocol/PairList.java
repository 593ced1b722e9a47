/*
 * Wraps an array of RequestPair as tag 0, which is omitted when the array is null. readFrom reads
 * the array back through a one-element template array and keeps the stream context.
 */
package com.velrodor.taf.protocol;

/**
 * 它将多个二元组组合成一个列表。
 */

public final class PairList extends com.velrodor.taf.wup.codec.TafStruct {
    public RequestPair pairs[] = null;

    public PairList() {
    }

    public PairList(RequestPair pairs[]) {
        this.pairs = pairs;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        if (null != pairs) {
            _os.write(pairs, 0);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        // The static template array is shared across all instances.
        pairs = _is.read(defaultPairs, 0, false);
        codecContext = _is.endStruct();
    }

    static RequestPair[] defaultPairs;

    static {
        // The single template element is a fresh RequestPair; its class carries its own header and
        // body templates.
        defaultPairs = new RequestPair[1];
        defaultPairs[0] = new RequestPair();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
