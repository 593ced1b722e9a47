/*
 * Request body for the getGgylList call, combining code, name and keyword strings with a page size
 * and an includeClosed flag under tags 0 to 4. FundServiceClient places it under the "req" key.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 基金查询
 */
public final class FundQuery extends TafStruct {
    public String code = "";          // 代码
    public String name = "";          // 名称
    public String keyword = "";       // 关键字
    public int pageSize = 0;          // 页大小
    /**
     * Starts true, and since booleans are written without a check, a query built with the
     * no-argument constructor sends true at tag 4.
     */
    public boolean includeClosed = true;  // 包括已停用

    public FundQuery() {
    }

    public FundQuery(String code, String name, String keyword, int pageSize, boolean includeClosed) {
        this.code = code;
        this.name = name;
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.includeClosed = includeClosed;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.code != null) {
            out.writeString(this.code, 0);
        }
        if (this.name != null) {
            out.writeString(this.name, 1);
        }
        if (this.keyword != null) {
            out.writeString(this.keyword, 2);
        }
        // pageSize is written even when it is 0; only the three string fields above can be absent.
        out.writeInt(this.pageSize, 3);
        out.writeBoolean(this.includeClosed, 4);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.code = in.readString(0, false);
        this.name = in.readString(1, false);
        this.keyword = in.readString(2, false);
        // The current pageSize and includeClosed values are handed to the reads, which for a fresh
        // object are 0 and true.
        this.pageSize = in.readInt(this.pageSize, 3, false);
        this.includeClosed = in.readBoolean(this.includeClosed, 4, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
