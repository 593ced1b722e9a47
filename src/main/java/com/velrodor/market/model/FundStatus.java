/*
 * Status struct with an int status, a message, an int count and an optional FundBrief under tags 0
 * to 3. readFrom fills brief by reading tag 3 with the shared defaultBrief.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FundStatus extends TafStruct {
    /**
     * A static FundBrief shared by all instances and handed to readStruct for tag 3.
     */
    static FundBrief defaultBrief = new FundBrief();
    public int status = 0;          // 状态
    public String message = "";     // 消息
    public int count = 0;           // 数量
    public FundBrief brief = null;  // 简要信息

    public FundStatus() {
    }

    public FundStatus(int status, String message, FundBrief brief) {
        this.status = status;
        this.message = message;
        this.count = count;
        this.brief = brief;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        // Both ints, at tags 0 and 2, are written on every call; message and brief only when
        // non-null, so with brief null, tags 0, 1 and 2 appear.
        out.writeInt(this.status, 0);
        if (this.message != null) {
            out.writeString(this.message, 1);
        }
        out.writeInt(this.count, 2);
        if (this.brief != null) {
            out.writeStruct(this.brief, 3);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.status = in.readInt(this.status, 0, false);
        this.message = in.readString(1, false);
        this.count = in.readInt(this.count, 2, false);
        this.brief = in.readStruct(defaultBrief, 3, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
