/*
 * Response for the getJjxqList call: an int result, a message and an array of FundSection groups
 * under tags 0, 1 and 2. Each group in turn carries its own FundNote array.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FundGroupRsp extends TafStruct {
    /**
     * A one-element array whose slot is filled by the static block; readFrom hands it to readArray
     * for tag 2, and all instances share it.
     */
    static FundSection[] defaultGroups = new FundSection[1];
    public int resultCode = 0;             // 结果
    public String message = "";            // 消息
    public FundSection[] groups = null;    // 组

    static {
        defaultGroups[0] = new FundSection();
    }

    public FundGroupRsp() {
    }

    public FundGroupRsp(int resultCode, String message, FundSection[] groups) {
        this.resultCode = resultCode;
        this.message = message;
        this.groups = groups;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        // resultCode is always written, while message and groups are skipped when null, so a
        // response with null groups carries only tags 0 and 1.
        out.writeInt(this.resultCode, 0);
        if (this.message != null) {
            out.writeString(this.message, 1);
        }
        if (this.groups != null) {
            out.writeArray(this.groups, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.resultCode = in.readInt(this.resultCode, 0, false);
        this.message = in.readString(1, false);
        this.groups = in.readArray(defaultGroups, 2, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
