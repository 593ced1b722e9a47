/*
 * Response for the getXsjjGenList call, holding an int result, a message and a FundItem array
 * under tags 0, 1 and 2; FundServiceClient decodes it from the "rsp" key.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FundItemListRsp extends TafStruct {
    /**
     * A one-element array holding an empty FundItem, set in the static block and passed to
     * readArray for tag 2 on every readFrom.
     */
    static FundItem[] defaultItems = new FundItem[1];
    public int resultCode = 0;              // 结果
    public String message = "";             // 消息
    public FundItem[] items = null;   // 条目列表

    static {
        defaultItems[0] = new FundItem();
    }

    public FundItemListRsp() {
    }

    public FundItemListRsp(int resultCode, String message, FundItem[] items) {
        this.resultCode = resultCode;
        this.message = message;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        // resultCode goes out on every call; message and items go out only when non-null.
        out.writeInt(this.resultCode, 0);
        if (this.message != null) {
            out.writeString(this.message, 1);
        }
        if (this.items != null) {
            out.writeArray(this.items, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.resultCode = in.readInt(this.resultCode, 0, false);
        this.message = in.readString(1, false);
        this.items = in.readArray(defaultItems, 2, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
