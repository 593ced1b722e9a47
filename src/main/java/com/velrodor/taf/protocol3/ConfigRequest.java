/*
 * Carries a paged request built around a nested TokenRequest and converts it to and from the
 * tagged stream under tags 0 to 4. readFrom passes the static defaultConfig instance, shared by
 * all instances, when reading tag 0, and reads tags 0 and 1 with the flag set to true where the
 * other three pass false.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ConfigRequest extends TafStruct {

    public TokenRequest tokenRequest;

    public int type;

    public String name;

    public int limit;

    public int offset;

    /**
     * A fresh request has no TokenRequest, type 84, limit 500 and offset 0; name is the only field
     * skipped on write when null.
     */
    public ConfigRequest() {
        tokenRequest = null;
        type = 84;
        name = "";
        limit = 500;
        offset = 0;
    }

    public ConfigRequest(TokenRequest tokenRequest, int type, String name, int limit, int offset) {
        this.tokenRequest = tokenRequest;
        this.type = type;
        this.name = name;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.begin(this.extraData);
        out.write(tokenRequest, 0);
        out.write(type, 1);
        if (name != null) {
            out.writeString(name, 2);
        }
        out.write(limit, 3);
        out.write(offset, 4);
        out.end();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.begin();
        tokenRequest = in.readStruct(defaultConfig, 0, true);
        type = in.read(type, 1, true);
        name = in.readString(2, false);
        limit = in.read(limit, 3, false);
        offset = in.read(offset, 4, false);
        extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }

    /**
     * {@link #tokenRequest} 默认值
     */
    static TokenRequest defaultConfig = new TokenRequest();
}
