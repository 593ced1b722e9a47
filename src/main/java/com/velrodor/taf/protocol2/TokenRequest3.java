/*
 * Encodes a ClientContext at tag 0 and a string at tag 1, each skipped by writeTo when null.
 * readFrom reads them in the same order and keeps other fields in unknownFields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Client header and a token (code) string.
 */
public final class TokenRequest3 extends TafStruct {
    static ClientContext defaultInfo = new ClientContext();

    public ClientContext info = null;
    public String token = "";

    public TokenRequest3() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.info != null) {
            out.write(this.info, 0);
        }
        // A null token drops tag 1, while any non-null token, the initial one included, is
        // written.
        if (this.token != null) {
            out.write(this.token, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.info = in.read(defaultInfo, 0, false);
        this.token = in.read(this.token, 1, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
