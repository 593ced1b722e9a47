/*
 * Encodes a paged query: an optional ClientContext header at tag 0, the query text at 1, page and
 * pageSize at 2 and 3, and includeHidden and descending flags. Tag 5 is never used; descending
 * sits at tag 6 in both writeTo and readFrom, and the two must stay matched. The query is the one
 * field written without a null check and read with the flag true.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QueryRequest2 extends TafStruct {

    static ClientContext headerDefault = new ClientContext();

    public ClientContext header = null;

    public String query = "";

    public int page = 0;

    public int pageSize = 0;

    public boolean includeHidden = false;

    public boolean descending = false;

    public QueryRequest2() {
    }

    public QueryRequest2(ClientContext header, String query, int page, int pageSize, boolean includeHidden, boolean descending) {
        this.header = header;
        this.query = query;
        this.page = page;
        this.pageSize = pageSize;
        this.includeHidden = includeHidden;
        this.descending = descending;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.header) {
            output.write(this.header, 0);
        }
        // No null guard here, so query must be set before writeTo.
        output.writeString(this.query, 1);
        output.write(this.page, 2);
        output.write(this.pageSize, 3);
        output.write(this.includeHidden, 4);
        // Tag 6, not 5; the read side skips tag 5 in the same way.
        output.write(this.descending, 6);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.header = input.readStruct(headerDefault, 0, false);
        this.query = input.readString(1, true);
        this.page = input.read(this.page, 2, false);
        this.pageSize = input.read(this.pageSize, 3, false);
        this.includeHidden = input.read(this.includeHidden, 4, false);
        this.descending = input.read(this.descending, 6, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
