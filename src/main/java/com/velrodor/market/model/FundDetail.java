/*
 * Holds the full record for one fund as a TAF struct: eight strings and one int level, each bound
 * to a fixed tag from 0 to 8 that writeTo and readFrom share. FundListRsp carries arrays of these
 * under its tag 2.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FundDetail extends TafStruct {
    public String code = "";        // 代码
    public String name = "";        // 名称
    public String type = "";        // 类型
    public String category = "";    // 类别
    public String market = "";      // 市场
    public String region = "";      // 地区
    public String sector = "";      // 板块
    /**
     * This is the only non-string field, and writeTo writes it on every call, even when it is 0.
     */
    public int level = 0;           // 等级
    public String description = ""; // 描述

    public FundDetail() {
    }

    public FundDetail(String code, String name, String type, String category, String market, String region, String sector, int level, String description) {
        this.code = code;
        this.name = name;
        this.type = type;
        this.category = category;
        this.market = market;
        this.region = region;
        this.sector = sector;
        this.level = level;
        this.description = description;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // Each string goes out only when it is non-null; with type null, for example, tags 0, 1
        // and 3 through 8 are written and tag 2 is absent.
        out.beginStruct(this.unknownFields);
        if (this.code != null) {
            out.writeString(this.code, 0);
        }
        if (this.name != null) {
            out.writeString(this.name, 1);
        }
        if (this.type != null) {
            out.writeString(this.type, 2);
        }
        if (this.category != null) {
            out.writeString(this.category, 3);
        }
        if (this.market != null) {
            out.writeString(this.market, 4);
        }
        if (this.region != null) {
            out.writeString(this.region, 5);
        }
        if (this.sector != null) {
            out.writeString(this.sector, 6);
        }
        // Tag 7 sits between the sector and description strings; ints have no null check, so level
        // is never dropped.
        out.writeInt(this.level, 7);
        if (this.description != null) {
            out.writeString(this.description, 8);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.code = in.readString(0, false);
        this.name = in.readString(1, false);
        this.type = in.readString(2, false);
        this.category = in.readString(3, false);
        this.market = in.readString(4, false);
        this.region = in.readString(5, false);
        this.sector = in.readString(6, false);
        // The current level is passed in, which for an object built with the no-argument
        // constructor is 0.
        this.level = in.readInt(this.level, 7, false);
        this.description = in.readString(8, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
