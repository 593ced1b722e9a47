/*
 * Serializes a LoginResponse under tag 0, an int kind under tag 1 and a double amount under tag 2.
 * writeTo omits tag 0 when detail is null, and readFrom reads the three tags in the same order.
 * readFrom stores the leftover from endStruct in extraData for the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class DetailRecord extends TafStruct {
    /**
     * Type sample for reading tag 0, shared by all instances.
     */
    static LoginResponse detailTemplate = new LoginResponse();

    public LoginResponse detail = null;
    public int kind = 0;
    public double amount = 0.0;

    public DetailRecord() {

    }

    public DetailRecord(LoginResponse detail, int kind, double amount) {
        this.detail = detail;
        this.kind = kind;
        this.amount = amount;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        if (this.detail != null) {
            _os.write(this.detail, 0);
        }
        _os.write(this.kind, 1);
        _os.write(this.amount, 2);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.detail = _is.readStruct(detailTemplate, 0, false);
        this.kind = _is.read(this.kind, 1, false);
        this.amount = _is.read(this.amount, 2, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
