/*
 * Request body for the getJjxqList call: a keyword at tag 0 and an optional SshkStatus filter
 * struct at tag 1.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 基金搜索
 */
public final class FundSearchReq extends TafStruct {
    /**
     * Static and shared by all instances; readFrom passes it to readStruct for tag 1.
     */
    static SshkStatus defaultFilter = new SshkStatus();
    public String keyword = "";          // 关键字
    public SshkStatus filter = null;   // 过滤

    public FundSearchReq() {
    }

    public FundSearchReq(String keyword, SshkStatus filter) {
        this.keyword = keyword;
        this.filter = filter;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.keyword != null) {
            out.writeString(this.keyword, 0);
        }
        // The filter starts null, so unless the caller sets one, only the keyword tag is written.
        if (this.filter != null) {
            out.writeStruct(this.filter, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.keyword = in.readString(0, false);
        this.filter = in.readStruct(defaultFilter, 1, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
