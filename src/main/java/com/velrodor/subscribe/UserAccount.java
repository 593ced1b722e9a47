/*
 * Identifies the user by a user id and a token under tags 0 and 1, and is embedded at tag 0 by
 * each of the four request structs. Both strings are optional: readFrom passes false and writeTo
 * skips any null one.
 */
package com.velrodor.subscribe;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class UserAccount extends TafStruct {
    public String userId = "";
    public String token = "";

    public UserAccount() {
    }

    public UserAccount(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.userId = input.readString(0, false);
        this.token = input.readString(1, false);
        this.streamContext = input.endStruct();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.streamContext);
        // A null id or token set through the constructor is left out of the encoded struct rather
        // than written.
        if(this.userId != null) {
            output.writeString(this.userId, 0);
        }

        if(this.token != null) {
            output.writeString(this.token, 1);
        }

        output.endStruct();
    }
}
