/*
 * One entry of RiseByCodeResponse.items: a code, a name and an int balance, encoded at tags 0, 1
 * and 2.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SshkBalanceItem extends TafStruct {
    public String code = "";
    public String name = "";
    public int balance = 0;

    public SshkBalanceItem() {
    }

    public SshkBalanceItem(String code, String name, int balance) {
        this.code = code;
        this.name = name;
        this.balance = balance;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        tarsOutputStream.writeExtraFields(extraFields);
        // The strings are written only when non-null, while balance is always written. readFrom
        // uses the same three tags, so renumbering one side alone breaks decoding.
        if (null != code) {
            tarsOutputStream.writeString(code, 0);
        }
        if (null != name) {
            tarsOutputStream.writeString(name, 1);
        }
        tarsOutputStream.writeInt(balance, 2);
        tarsOutputStream.finish();
    }

    @Override
    public void readFrom(TafInputStream tarsInputStream) {
        tarsInputStream.beginRead();
        code = tarsInputStream.readString(0, false);
        name = tarsInputStream.readString(1, false);
        // readInt gets the field's current value as its first argument, and that value is 0 on a
        // new instance.
        balance = tarsInputStream.readInt(balance, 2, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
