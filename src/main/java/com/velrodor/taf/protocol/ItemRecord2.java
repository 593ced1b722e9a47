/*
 * Wraps a LoginRequest under tag 0 with an int weight under tag 1, and writeTo leaves tag 0 out
 * when entry is null. readFrom reads the two tags back in the same order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ItemRecord2 extends TafStruct {
    /**
     * Sample telling readStruct to build a LoginRequest for tag 0; one instance serves the whole
     * class.
     */
    static LoginRequest entryTemplate = new LoginRequest();

    public LoginRequest entry = null;
    public int weight = 0;

    public ItemRecord2() {

    }

    public ItemRecord2(LoginRequest entry, int weight) {
        this.entry = entry;
        this.weight = weight;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        if (this.entry != null) {
            _os.write(this.entry, 0);
        }
        _os.write(this.weight, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.entry = _is.readStruct(entryTemplate, 0, false);
        this.weight = _is.read(this.weight, 1, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
