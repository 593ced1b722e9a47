/*
 * Pairs a LoginResponse under tag 0 with an array of ComplexRecord under tag 1. The header is read
 * with readStruct and the array with read, and each call is given a shared static template.
 * writeTo drops whichever of the two fields is null.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LoginResponseRecords extends TafStruct {

    static LoginResponse defaultHeader = new LoginResponse();

    static ComplexRecord[] defaultItems = new ComplexRecord[1];

    // template element passed to the reader
    static {
        defaultItems[0] = new ComplexRecord();
    }

    public LoginResponse header = null;
    public ComplexRecord[] items = null;

    public LoginResponseRecords() {
    }

    public LoginResponseRecords(LoginResponse header, ComplexRecord[] items) {
        this.header = header;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        // The context from the previous readFrom is passed in, so a struct that is read and then
        // written again carries its context forward.
        os.beginWrite(this.context);
        if (this.header != null) {
            os.write(this.header, 0);
        }
        if (this.items != null) {
            os.write(this.items, 1);
        }
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        // The nested struct goes through readStruct, while the array goes through read with the
        // one-element template.
        this.header = is.readStruct(defaultHeader, 0, false);
        this.items = is.read(defaultItems, 1, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
