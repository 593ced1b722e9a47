/*
 * Records one trade as a TAF struct: year and month ints, a code, a volume and a remark at tags 0
 * to 4. It has the same layout as FundHolding, with month and volume in place of quarter and
 * shares.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

// 交易基金
public final class FundTrade extends TafStruct {
    public int year = 0;         // 年
    public int month = 0;        // 月
    public String code = "";     // 代码
    public int volume = 0;       // 数量
    public String remark = "";   // 备注

    public FundTrade() {
    }

    public FundTrade(int year, int month, String code, int volume, String remark) {
        this.year = year;
        this.month = month;
        this.code = code;
        this.volume = volume;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // The ints at tags 0, 1 and 3 are always written; code and remark only when non-null.
        out.beginStruct(this.unknownFields);
        out.writeInt(this.year, 0);
        out.writeInt(this.month, 1);
        if (this.code != null) {
            out.writeString(this.code, 2);
        }
        out.writeInt(this.volume, 3);
        if (this.remark != null) {
            out.writeString(this.remark, 4);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Tags are read 0 to 4 in writeTo's order, with each int's current value passed in
        // alongside its tag.
        this.year = in.readInt(this.year, 0, false);
        this.month = in.readInt(this.month, 1, false);
        this.code = in.readString(2, false);
        this.volume = in.readInt(this.volume, 3, false);
        this.remark = in.readString(4, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
