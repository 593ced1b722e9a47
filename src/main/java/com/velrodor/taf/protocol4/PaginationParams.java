/*
 * Encodes nine int parameters at tags 0–8. Every field is written unconditionally and read as
 * optional. There are no reference fields, so writeTo needs no null checks. Every field defaults
 * to 0 except limit, which starts at -1.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PaginationParams extends TafStruct {

    public int start = 0;

    public int end = 0;

    public int offset = 0;

    /**
     * Defaults to -1 instead of 0. For example, new PaginationParams() sends start 0, end 0,
     * offset 0 and limit -1 at tags 0 to 3.
     */
    public int limit = -1;

    public int sortType = 0;

    public int market = 0;

    public int page = 0;

    public int pageSize = 0;

    public int flags = 0;

    public PaginationParams() {
    }

    /**
     * The parameter pagesize is stored in the field pageSize. The arguments follow tag order, from
     * start at tag 0 through flags at tag 8.
     */
    public PaginationParams(int start, int end, int offset, int limit, int sortType, int market, int page, int pagesize, int flags) {
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.limit = limit;
        this.sortType = sortType;
        this.market = market;
        this.page = page;
        this.pageSize = pagesize;
        this.flags = flags;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(header);
        out.write(this.start, 0);
        out.write(this.end, 1);
        out.write(this.offset, 2);
        out.write(this.limit, 3);
        out.write(this.sortType, 4);
        out.write(this.market, 5);
        out.write(this.page, 6);
        out.write(this.pageSize, 7);
        out.write(this.flags, 8);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Reads run in the same ascending tag order as writeTo, and each passes the field's
        // current value along with its tag.
        this.start = in.read(this.start, 0, false);
        this.end = in.read(this.end, 1, false);
        this.offset = in.read(this.offset, 2, false);
        this.limit = in.read(this.limit, 3, false);
        this.sortType = in.read(this.sortType, 4, false);
        this.market = in.read(this.market, 5, false);
        this.page = in.read(this.page, 6, false);
        this.pageSize = in.read(this.pageSize, 7, false);
        this.flags = in.read(this.flags, 8, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
