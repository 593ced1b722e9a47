/*
 * Encodes a ClientContext, four int paging and sorting values, a long timestamp and an int mode
 * under TAF tags 0 to 6. readFrom reads the tags in the order writeTo writes them, then reads the
 * extension.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

public final class SortedRequest extends TafStruct {
    public ClientContext context = null;
    public int pageIndex = 0;
    public int pageSize = 0;
    public int sortField = 0;
    public int sortOrder = 0;
    public long timestamp = 0L;
    /**
     * mode starts at 2 and the rest at 0, so a default instance sends 0 under tags 1 to 5 and 2
     * under tag 6.
     */
    public int mode = 2;

    static ClientContext defaultContext = new ClientContext();
    static int defaultFlag = 0;

    public SortedRequest() {
    }

    /**
     * The arguments come in tag order, from context at tag 0 to mode at tag 6.
     */
    public SortedRequest(ClientContext context, int pageIndex, int pageSize, int sortField, int sortOrder, long timestamp, int mode) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.timestamp = timestamp;
        this.mode = mode;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        if (this.context != null) os.write(this.context, 0);
        os.write(this.pageIndex, 1);
        os.write(this.pageSize, 2);
        os.write(this.sortField, 3);
        os.write(this.sortOrder, 4);
        os.write(this.timestamp, 5);
        os.write(this.mode, 6);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        // The context read gets the shared defaultContext, and every other read gets the field's
        // own current value.
        this.context = is.readStruct(defaultContext, 0, false);
        this.pageIndex = is.read(this.pageIndex, 1, false);
        this.pageSize = is.read(this.pageSize, 2, false);
        this.sortField = is.read(this.sortField, 3, false);
        this.sortOrder = is.read(this.sortOrder, 4, false);
        this.timestamp = is.read(this.timestamp, 5, false);
        this.mode = is.read(this.mode, 6, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
