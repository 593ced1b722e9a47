/*
 * Combines a ClientContext source at tag 0 with an array of NamedRef entries at tag 1, and writes
 * each only when it is non-null. readFrom reads the source through readStruct and the array
 * through read, then stores the context from endStruct for the next writeTo.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.protocol2.ClientContext;

/**
 * 负载列表
 */

public final class PayloadList extends com.velrodor.taf.wup.codec.TafStruct {
    public ClientContext source = null;
    public NamedRef entries[] = null;

    public PayloadList() {
    }

    public PayloadList(ClientContext source, NamedRef entries[]) {
        this.source = source;
        this.entries = entries;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        if (null != source) {
            _os.write(source, 0);
        }
        if (null != entries) {
            _os.write(entries, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        // A single struct and an array use different read calls, each with its own static
        // template.
        source = _is.readStruct(defaultSource, 0, false);
        entries = _is.read(defaultEntries, 1, false);
        codecContext = _is.endStruct();
    }

    static ClientContext defaultSource;
    static NamedRef[] defaultEntries;

    static {
        // Both templates are built once when the class loads and shared by every instance's
        // readFrom.
        defaultSource = new ClientContext();
        defaultEntries = new NamedRef[1];
        // The one element is a NamedRef with status 0 and a label initialized to an empty string.
        defaultEntries[0] = new NamedRef();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
