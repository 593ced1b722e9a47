/*
 * Sends a token string at tag 1 with an optional ClientContext header at tag 0. Either field is
 * left out on write when null, and both are read with the flag false, the header through
 * readStruct using the shared headerDefault. The id from endStruct is stored for the next write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TokenRequest extends TafStruct {

    static ClientContext headerDefault = new ClientContext();

    public ClientContext header = null;

    public String token = "";

    public TokenRequest() {
    }

    public TokenRequest(ClientContext header, String token) {
        this.header = header;
        this.token = token;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.header) {
            output.write(this.header, 0);
        }
        if (null != this.token) {
            output.writeString(this.token, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.header = input.readStruct(headerDefault, 0, false);
        this.token = input.readString(1, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
