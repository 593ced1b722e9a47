/*
 * Carries a list of AccountRequest records through the tagged stream. writeTo puts the array under
 * tag 1 and readFrom reads tag 1 back, each wrapped in start and end calls.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 请求列表
 */
public final class AccountRequestList extends TafStruct {

    /**
     * 请求列表
     */
    public AccountRequest[] items = null;

    /**
     * One placeholder array holding a single empty AccountRequest, shared by all instances.
     * readFrom passes it to the stream in place of the current items, and this class never changes
     * it.
     */
    static AccountRequest[] defaultItems = new AccountRequest[1];

    static {
        defaultItems[0] = new AccountRequest();
    }

    public AccountRequestList() {
    }

    public AccountRequestList(AccountRequest[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        if (items != null) {
            os.write(items, 1);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        items = is.read(defaultItems, 1, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
