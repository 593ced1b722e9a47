/*
 * Holds an account string at tag 0 and a secret string at tag 1, and moves them to and from a
 * tagged struct stream; readFrom reads the tags in the same order writeTo writes them.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Credential extends TafStruct {
    public String account;
    public String secret;

    public Credential() {
        this.account = "";
        this.secret = "";
    }

    /**
     * Both fields first get empty strings and are then overwritten, so a null argument is still
     * stored as null.
     */
    public Credential(String account, String secret) {
        this.account = "";
        this.secret = "";
        this.account = account;
        this.secret = secret;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        // Null strings are skipped rather than written as empty, so either tag can be absent from
        // the output.
        if (this.account != null) {
            output.writeString(this.account, 0);
        }
        if (this.secret != null) {
            output.writeString(this.secret, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.account = input.readString(0, false);
        this.secret = input.readString(1, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
