/*
 * Holds a code, a message, an array of SshkQuoteDetail and a total, encoded at tags 0 to 3.
 * RiseListRequest decodes the packet's "rsp" entry into it. total is its own field, and nothing
 * here ties it to items.length.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * @Description: getSSHKStockRiseList 的响应
 */
public final class RiseListResponse extends TafStruct {
    public int code = 0;
    public String msg = "";
    public SshkQuoteDetail[] items = null;
    public int total = 0;

    public RiseListResponse() {
    }

    public RiseListResponse(int code, String msg, SshkQuoteDetail[] items, int total) {
        this.code = code;
        this.msg = msg;
        this.items = items;
        this.total = total;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        tarsOutputStream.writeExtraFields(extraFields);
        tarsOutputStream.writeInt(code, 0);
        if (null != msg) {
            tarsOutputStream.writeString(msg, 1);
        }
        // A null items array is skipped, but total is still written at tag 3 after it, so tag 2
        // can be missing while tag 3 is present.
        if (null != items) {
            tarsOutputStream.writeArray(items, 2);
        }
        tarsOutputStream.writeInt(total, 3);
        tarsOutputStream.finish();
    }

    @Override
    public void readFrom(TafInputStream tarsInputStream) {
        tarsInputStream.beginRead();
        code = tarsInputStream.readInt(code, 0, false);
        msg = tarsInputStream.readString(1, false);
        // Fields are read in ascending tag order, matching writeTo. defaultItems, filled once with
        // a fresh SshkQuoteDetail, is passed in as the array argument.
        items = tarsInputStream.readArray(defaultItems, 2, false);
        total = tarsInputStream.readInt(total, 3, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static SshkQuoteDetail[] defaultItems = new SshkQuoteDetail[1];
    static {
        defaultItems[0] = new SshkQuoteDetail();
    }
}
