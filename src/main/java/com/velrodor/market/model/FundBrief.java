/*
 * Carries a fund's code, name and remark as a TAF struct under tags 0, 1 and 2. writeTo and
 * readFrom use the same tag for each field, and FundStatus embeds one of these as its tag-3 brief.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FundBrief extends TafStruct {
    public String code = "";    // 代码
    public String name = "";    // 名称
    public String remark = "";  // 备注

    public FundBrief() {
    }

    public FundBrief(String code, String name, String remark) {
        this.code = code;
        this.name = name;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // Null strings are skipped, so a brief whose code is null writes only tags 1 and 2; the
        // tag numbers here must stay equal to the ones readFrom reads.
        out.beginStruct(this.unknownFields);
        if (this.code != null) {
            out.writeString(this.code, 0);
        }
        if (this.name != null) {
            out.writeString(this.name, 1);
        }
        if (this.remark != null) {
            out.writeString(this.remark, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.code = in.readString(0, false);
        this.name = in.readString(1, false);
        this.remark = in.readString(2, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
