/*
 * Holds a status code, a message and an array of SshkBalanceItem, and converts them over the
 * tagged stream. RiseByCodeRequest reads this struct from the packet's "rsp" entry, passing a
 * fresh instance as the fallback.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * @Description: getSSHKStockRiseByCode 的响应
 */
public final class RiseByCodeResponse extends TafStruct {
    public int code = 0;
    public String msg = "";
    public SshkBalanceItem[] items = null;

    public RiseByCodeResponse() {
    }

    public RiseByCodeResponse(int code, String msg, SshkBalanceItem[] items) {
        this.code = code;
        this.msg = msg;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        tarsOutputStream.writeExtraFields(extraFields);
        // This code at tag 0 is separate from RiseByCodeResult.code, which readResponse takes from
        // the packet itself, not from this struct.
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
        // readArray receives the shared one-element defaultItems array, whose only element is a
        // fresh SshkBalanceItem created in the static block.
        items = tarsInputStream.readArray(defaultItems, 2, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static SshkBalanceItem[] defaultItems = new SshkBalanceItem[1];
    static {
        defaultItems[0] = new SshkBalanceItem();
    }
}
