/*
 * Carries page size, page number and flags as three int tags, 0 to 2, and all three are written
 * every time.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class PagingRequest extends TafStruct {

  public int pageSize;
    public int pageNo;
    public int flags;

    /**
     * The no-argument constructor defaults pageSize to 100, but the three-argument constructor
     * uses the value passed in. So new PagingRequest() writes 100 at tag 0, while new
     * PagingRequest(0, 0, 0) writes 0.
     */
    public PagingRequest() {
        pageSize = 100;
        pageNo = 0;
        flags = 0;
    }

    public PagingRequest(int pageSize, int pageNo, int flags) {
        this.pageSize = 0;
        this.pageNo = 0;
        this.flags = 0;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.flags = flags;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.write(pageSize, 0);
        output.write(pageNo, 1);
        output.write(flags, 2);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // Only pageSize is read with true; pageNo and flags use false and start from their current
        // values.
        pageSize = input.read(pageSize, 0, true);
        pageNo = input.read(pageNo, 1, false);
        flags = input.read(flags, 2, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }
}
