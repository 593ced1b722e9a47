/*
 * Wraps a single int id as a one-field struct at tag 0, read with the flag true; writeTo and
 * readFrom mirror each other.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IdRequest extends TafStruct {

    public int id;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(this.context);
        _os.write(this.id, 0);
        _os.endStruct();
    }

    @Override
    public void display(StringBuilder _sb, int _level) {

    }

    public IdRequest() {
        this.id = 0;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.id = _is.read(this.id, 0, true);
        // Stores the context from endStruct for writeTo to pass back into beginStruct.
        this.context = _is.endStruct();
    }

    public IdRequest(int id) {
        this.id = id;
    }
}
