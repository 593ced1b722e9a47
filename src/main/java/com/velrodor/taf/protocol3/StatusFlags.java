/*
 * Carries a page number, a page size and a reverse flag as a three-tag struct. writeTo always
 * writes all three tags. readFrom reads each of them with the flag false and passes the current
 * field value alongside the tag.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StatusFlags extends TafStruct {
    public int page;
    public int pageSize;
    public boolean reverse;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(this.context);
        _os.write(this.page, 0);
        _os.write(this.pageSize, 1);
        _os.write(this.reverse, 2);
        _os.endStruct();
    }

    @Override
    public void display(StringBuilder _sb, int _level) {

    }

    /**
     * Starts at page 0, size 0 and reverse false; these are the values readFrom passes with each
     * tag.
     */
    public StatusFlags() {
        this.page = 0;
        this.pageSize = 0;
        this.reverse = false;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.page = _is.read(this.page, 0, false);
        this.pageSize = _is.read(this.pageSize, 1, false);
        this.reverse = _is.read(this.reverse, 2, false);
        this.context = _is.endStruct();
    }

    public StatusFlags(int page, int pageSize, boolean reverse) {
        this.page = page;
        this.pageSize = pageSize;
        this.reverse = reverse;
    }
}
