/*
 * Encodes an account and password pair as tagged fields. writeTo emits account as tag 0 and
 * password as tag 1 between beginStruct and endStruct. readFrom reads both back as required tags
 * and then takes the inherited header from endStruct.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class AuthInfo extends TafStruct {

    public String account = "";

    public String password = "";

    public AuthInfo() {
    }

    public AuthInfo(String account, String password) {
        this.account = account;
        this.password = password;
    }

    /**
     * Both strings are written with no null check, unlike the optional fields in the other structs
     * in this package.
     */
    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(header);
        out.writeString(this.account, 0);
        out.writeString(this.password, 1);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.account = in.readString(0, true);
        this.password = in.readString(1, true);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
