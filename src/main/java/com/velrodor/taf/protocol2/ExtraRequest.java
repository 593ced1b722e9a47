/*
 * Sends or receives a request whose only field is an optional ClientContext at tag 0. readFrom
 * runs begin, readStruct and end in that order. end's return value replaces the inherited context,
 * so a later writeTo reopens with it.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Request that carries only an optional ClientContext at tag 0. An empty struct is written when
 * identity is null.
 */
public final class ExtraRequest extends TafStruct {
    /**
     * Sample struct that readStruct receives for tag 0; a single instance is shared by every
     * ExtraRequest.
     */
    static ClientContext cache_identity;

    public ClientContext identity = null;

    public ExtraRequest() {
    }

    public ExtraRequest(ClientContext identity) {
        this.identity = identity;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        if (identity != null) {
            _os.write(identity, 0);
        }
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        identity = _is.readStruct(cache_identity, 0, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }

    static {
        cache_identity = new ClientContext();
    }
}
