/*
 * Request body for the getXsjjGenList call: a code, an optional SshkStatus filter struct, and a
 * start and end date, tagged 0 to 3. FundServiceClient stores it under the "req" key.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FundDetailReq extends TafStruct {
    /**
     * One instance is shared by every FundDetailReq; readFrom passes it to readStruct for tag 1,
     * and this class never writes to it.
     */
    static SshkStatus defaultFilter = new SshkStatus();
    public String code = "";           // 代码
    /**
     * Starts null, so a request built with the no-argument constructor writes no tag 1 at all.
     */
    public SshkStatus filter = null;    // 过滤
    public String startDate = "";      // 开始日期
    public String endDate = "";        // 结束日期

    public FundDetailReq() {
    }

    public FundDetailReq(String code, SshkStatus filter, String startDate, String endDate) {
        this.code = code;
        this.filter = filter;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // unknownFields from the last readFrom goes back to beginStruct here.
        out.beginStruct(this.unknownFields);
        if (this.code != null) {
            out.writeString(this.code, 0);
        }
        if (this.filter != null) {
            out.writeStruct(this.filter, 1);
        }
        if (this.startDate != null) {
            out.writeString(this.startDate, 2);
        }
        if (this.endDate != null) {
            out.writeString(this.endDate, 3);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.code = in.readString(0, false);
        this.filter = in.readStruct(defaultFilter, 1, false);
        this.startDate = in.readString(2, false);
        this.endDate = in.readString(3, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
