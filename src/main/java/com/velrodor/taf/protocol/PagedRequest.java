/*
 * Encodes a ClientContext plus six int paging and filtering values under TAF tags 0 to 6. writeTo
 * emits the extension first and endStruct last. readFrom reads each tag, passing the field's
 * current value as the argument, and then reads the extension.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

public final class PagedRequest extends TafStruct {
    public ClientContext context = null;
    public int pageIndex = 0;
    public int pageSize = 0;
    /**
     * sortOrder defaults to 2 while the other ints default to 0, so a default instance writes 2
     * under tag 3.
     */
    public int sortOrder = 2;
    public int state = 0;
    public int flags = 0;
    public int limit = 0;

    static ClientContext defaultContext = new ClientContext();
    static int defaultFlag = 0;

    public PagedRequest() {
    }

    public PagedRequest(ClientContext context, int pageIndex, int pageSize, int sortOrder, int state, int flags, int limit) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
        this.state = state;
        this.flags = flags;
        this.limit = limit;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        // Only the context is null-checked; tags 1 to 6 are written for every instance.
        if (this.context != null) os.write(this.context, 0);
        os.write(this.pageIndex, 1);
        os.write(this.pageSize, 2);
        os.write(this.sortOrder, 3);
        os.write(this.state, 4);
        os.write(this.flags, 5);
        os.write(this.limit, 6);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        // The shared defaultContext is given to readStruct for tag 0, while each int read gets the
        // field value itself.
        this.context = is.readStruct(defaultContext, 0, false);
        this.pageIndex = is.read(this.pageIndex, 1, false);
        this.pageSize = is.read(this.pageSize, 2, false);
        this.sortOrder = is.read(this.sortOrder, 3, false);
        this.state = is.read(this.state, 4, false);
        this.flags = is.read(this.flags, 5, false);
        this.limit = is.read(this.limit, 6, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
