/*
 * Holds a return code, a message and an array of FundTrade entries, and converts them to and from
 * the tagged TAF stream. MoneyFlowRequest in SshkApiFactory decodes the packet's "rsp" entry into
 * a fresh instance of this type.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MoneyFlowResponse extends TafStruct {
    public int code = 0;
    public String msg = "";
    public FundTrade[] items = null;

    public MoneyFlowResponse() {
    }

    public MoneyFlowResponse(int code, String msg, FundTrade[] items) {
        this.code = code;
        this.msg = msg;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        tarsOutputStream.writeExtraFields(extraFields);
        // writeTo and readFrom use the same tags 0 to 2, so changing a tag on one side alone
        // breaks decoding. code is always written, while msg and items are left out when null.
        tarsOutputStream.writeInt(code, 0);
        if (null != msg) {
            tarsOutputStream.writeString(msg, 1);
        }
        if (null != items) {
            tarsOutputStream.writeArray(items, 2);
        }
        tarsOutputStream.finish();
    }

    @Override
    public void readFrom(TafInputStream tarsInputStream) {
        tarsInputStream.beginRead();
        code = tarsInputStream.readInt(code, 0, false);
        msg = tarsInputStream.readString(1, false);
        // readArray receives the shared one-element defaultItems array, filled once in the static
        // block, as its first argument.
        items = tarsInputStream.readArray(defaultItems, 2, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static FundTrade[] defaultItems = new FundTrade[1];
    static {
        defaultItems[0] = new FundTrade();
    }
}
