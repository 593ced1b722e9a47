/*
 * Wraps a list of FundHolding entries with an int result and a message, tagged 0, 1 and 2, in the
 * same shape as the other fund response structs in this package.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

// 应答类
public final class FundHoldingRsp extends TafStruct {
    /**
     * The static block fills this with one empty FundHolding, and readFrom passes it to readArray
     * for tag 2; every instance shares it.
     */
    static FundHolding[] defaultHoldings = new FundHolding[1];
    public int resultCode = 0;               // 结果
    public String message = "";              // 消息
    public FundHolding[] holdings = null;    // 持有基金列表

    static {
        defaultHoldings[0] = new FundHolding();
    }

    public FundHoldingRsp() {
    }

    public FundHoldingRsp(int resultCode, String message, FundHolding[] holdings) {
        this.resultCode = resultCode;
        this.message = message;
        this.holdings = holdings;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        out.writeInt(this.resultCode, 0);
        if (this.message != null) {
            out.writeString(this.message, 1);
        }
        // A null holdings array leaves tag 2 out entirely; an empty array is not null, so it still
        // goes through writeArray.
        if (this.holdings != null) {
            out.writeArray(this.holdings, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.resultCode = in.readInt(this.resultCode, 0, false);
        this.message = in.readString(1, false);
        this.holdings = in.readArray(defaultHoldings, 2, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
