/*
 * Records one holding as a TAF struct: year and quarter ints, a code, a share count and a remark,
 * under tags 0 to 4. It is the element type of FundHoldingRsp's holdings array.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

// 持有基金
public final class FundHolding extends TafStruct {
    public int year = 0;         // 年
    public int quarter = 0;      // 季度
    public String code = "";     // 代码
    public int shares = 0;       // 股份
    public String remark = "";   // 备注

    public FundHolding() {
    }

    public FundHolding(int year, int quarter, String code, int shares, String remark) {
        this.year = year;
        this.quarter = quarter;
        this.code = code;
        this.shares = shares;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // The three ints at tags 0, 1 and 3 are written unconditionally; the strings at tags 2 and
        // 4 are written only when non-null.
        out.beginStruct(this.unknownFields);
        out.writeInt(this.year, 0);
        out.writeInt(this.quarter, 1);
        if (this.code != null) {
            out.writeString(this.code, 2);
        }
        out.writeInt(this.shares, 3);
        if (this.remark != null) {
            out.writeString(this.remark, 4);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Fields are read in the same tag order, 0 to 4, that writeTo uses; both methods must keep
        // the same number for each field.
        this.year = in.readInt(this.year, 0, false);
        this.quarter = in.readInt(this.quarter, 1, false);
        this.code = in.readString(2, false);
        this.shares = in.readInt(this.shares, 3, false);
        this.remark = in.readString(4, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
