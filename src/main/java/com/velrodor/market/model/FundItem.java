/*
 * Describes one fund entry with seven strings (code, name, market, short name, category, status,
 * remark) at tags 0 to 6. FundItemListRsp carries arrays of these as the body of the
 * getXsjjGenList response. There are no int or boolean fields, so each field is written only when
 * non-null.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FundItem extends TafStruct {
    public String code = "";       // 代码
    public String name = "";       // 名称
    public String market = "";     // 市场
    public String shortName = "";  // 简称
    public String category = "";   // 类别
    public String status = "";     // 状态
    public String remark = "";     // 备注

    public FundItem() {
    }

    public FundItem(String code, String name, String market, String shortName, String category, String status, String remark) {
        this.code = code;
        this.name = name;
        this.market = market;
        this.shortName = shortName;
        this.category = category;
        this.status = status;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // Each of the seven writes has its own null check, so a FundItem with only code and name
        // set and the rest null writes just tags 0 and 1.
        out.beginStruct(this.unknownFields);
        if (this.code != null) {
            out.writeString(this.code, 0);
        }
        if (this.name != null) {
            out.writeString(this.name, 1);
        }
        if (this.market != null) {
            out.writeString(this.market, 2);
        }
        if (this.shortName != null) {
            out.writeString(this.shortName, 3);
        }
        if (this.category != null) {
            out.writeString(this.category, 4);
        }
        if (this.status != null) {
            out.writeString(this.status, 5);
        }
        if (this.remark != null) {
            out.writeString(this.remark, 6);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        // Reads tags 0 to 6 back in the order writeTo wrote them, then stores what endStruct
        // returns so the next writeTo can pass it to beginStruct.
        in.beginStruct();
        this.code = in.readString(0, false);
        this.name = in.readString(1, false);
        this.market = in.readString(2, false);
        this.shortName = in.readString(3, false);
        this.category = in.readString(4, false);
        this.status = in.readString(5, false);
        this.remark = in.readString(6, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
