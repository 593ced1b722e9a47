/*
 * Response for the getGgylList call: an int result, a message, an array of FundDetail records and
 * a hasMore flag, tagged 0 to 3.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FundListRsp extends TafStruct {
    static FundDetail[] defaultItems = new FundDetail[1];
    public int resultCode = 0;          // 结果
    public String message = "";         // 消息
    public FundDetail[] items = null;   // 基金
    /**
     * Defaults to true, unlike the false a plain boolean field would get, and is always written,
     * so a response from the no-argument constructor sends true at tag 3.
     */
    public boolean hasMore = true;      // 有更多

    static {
        defaultItems[0] = new FundDetail();
    }

    public FundListRsp() {
    }

    public FundListRsp(int resultCode, String message, FundDetail[] items, boolean hasMore) {
        this.resultCode = resultCode;
        this.message = message;
        this.items = items;
        this.hasMore = hasMore;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        out.writeInt(this.resultCode, 0);
        if (this.message != null) {
            out.writeString(this.message, 1);
        }
        if (this.items != null) {
            out.writeArray(this.items, 2);
        }
        // Written after the array even when items is null, so in that case the struct holds tags
        // 0, 1 and 3.
        out.writeBoolean(this.hasMore, 3);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.resultCode = in.readInt(this.resultCode, 0, false);
        this.message = in.readString(1, false);
        this.items = in.readArray(defaultItems, 2, false);
        this.hasMore = in.readBoolean(this.hasMore, 3, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
