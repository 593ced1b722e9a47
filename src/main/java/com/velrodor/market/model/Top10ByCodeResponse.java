/*
 * Holds a code, a message, an array of Top10ByCodeItem and an int total at tags 0 to 3.
 * Top10ByCodeRequest decodes the "rsp" entry into it and wraps it, together with a second,
 * packet-level code, in Top10ByCodeResult.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * @Description: getSSHKStockTOP10ByCode 的响应
 */
public final class Top10ByCodeResponse extends TafStruct {
    public int code = 0;
    public String msg = "";
    public Top10ByCodeItem[] items = null;
    public int total = 0;

    public Top10ByCodeResponse() {
    }

    public Top10ByCodeResponse(int code, String msg, Top10ByCodeItem[] items, int total) {
        this.code = code;
        this.msg = msg;
        this.items = items;
        this.total = total;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        tarsOutputStream.writeExtraFields(extraFields);
        // code and total are always written. msg and items are skipped when null, which leaves tag
        // 1 or tag 2 absent.
        tarsOutputStream.writeInt(code, 0);
        if (null != msg) {
            tarsOutputStream.writeString(msg, 1);
        }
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
        // The static defaultItems array, holding one fresh Top10ByCodeItem built when the class
        // loads, is the first argument to readArray.
        items = tarsInputStream.readArray(defaultItems, 2, false);
        total = tarsInputStream.readInt(total, 3, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    /**
     * Shared by every instance and not final, so reassigning it changes what all later readFrom
     * calls pass to readArray.
     */
    static Top10ByCodeItem[] defaultItems = new Top10ByCodeItem[1];
    static {
        defaultItems[0] = new Top10ByCodeItem();
    }
}
