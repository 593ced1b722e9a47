package com.velrodor.share.model;

import com.velrodor.taf.wup.jce.JceInputStream;
import com.velrodor.taf.wup.jce.JceOutputStream;
import com.velrodor.taf.wup.jce.JceStruct;

/**
 * token信息
 *
 */
public final class TokenInfo extends JceStruct {

    public String token = "";

    public TokenInfo() {
    }

    public TokenInfo(String token) {
        this.token = token;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.beginStruct(unknownFields);
        // The tag is omitted when the token is null.
        if (this.token != null) {
            out.writeString(this.token, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(JceInputStream in) {
        in.beginStruct();
        // Tag 0 is optional; when it is absent, the result depends on readString.
        this.token = in.readString(0, false);
        unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int i) {

    }
}
