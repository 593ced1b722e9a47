/*
 * Tagged struct holding a single token string at tag 0; AnalyItem builds one from the payload
 * bytes when the item type is 0. writeTo omits a null token.
 */
package com.velrodor.share.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * token信息
 *
 */
public final class TokenInfo extends TafStruct {

    public String token = "";

    /**
     * Starts with an empty token, which writeTo still writes.
     */
    public TokenInfo() {
    }

    public TokenInfo(String token) {
        this.token = token;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(unknownFields);
        if (this.token != null) {
            out.writeString(this.token, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.token = in.readString(0, false);
        unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int i) {

    }
}
