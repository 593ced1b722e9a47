/*
 * Wraps one optional ClientContext. writeTo emits it at tag 0 only when it is non-null. readFrom
 * reads tag 0 back through the static sample instance, then stores end's result in the inherited
 * context that writeTo hands to begin.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Carries one optional ClientContext at tag 0. The layout is the same as ExtraRequest.
 */
public final class ContextRequest2 extends TafStruct {
    /**
     * Default ClientContext, created in the static block, that readStruct receives as the expected
     * struct for tag 0.
     */
    static ClientContext cache_identity;

    public ClientContext identity = null;

    public ContextRequest2() {
    }

    public ContextRequest2(ClientContext identity) {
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
