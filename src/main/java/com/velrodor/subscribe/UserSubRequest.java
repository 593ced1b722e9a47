/*
 * Asks for a user's subscriptions in one group, with the account at tag 0 and the group name at
 * tag 1. The account is read with false and skipped on write when null. The group name is read
 * with true and passed to writeString without a null check. The struct context from readFrom is
 * handed back to beginStruct.
 */
package com.velrodor.subscribe;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class UserSubRequest extends TafStruct {
    // Template handed to the decoder for the account field.
    static UserAccount defaultAccount = new UserAccount();
    public UserAccount account = null;
    public String groupName = "";

    public UserSubRequest() {
    }

    public UserSubRequest(UserAccount account, String groupName) {
        this.account = account;
        this.groupName = groupName;
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.account = input.readStruct(UserSubRequest.defaultAccount, 0, false);
        this.groupName = input.readString(1, true);
        this.streamContext = input.endStruct();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.streamContext);
        if(this.account != null) {
            output.write(this.account, 0);
        }

        output.writeString(this.groupName, 1);
        output.endStruct();
    }
}
