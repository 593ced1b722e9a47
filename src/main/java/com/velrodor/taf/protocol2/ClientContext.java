/*
 * Encodes a header struct of four fields: an optional nested payload at tag 0, a short at tag 1,
 * an int at tag 2 and a boolean at tag 3. readFrom decodes the same tags in order. The header can
 * be built empty or filled in one call through the four-argument constructor.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * The client header at the front of most requests: the device it comes from, the request type,
 * the session id and whether the user is logged in.
 */
public final class ClientContext extends TafStruct {
    static BinaryPayload defaultDevice = new BinaryPayload();

    public BinaryPayload device = null;
    public short type = 0;
    public int sessionId = 0;
    public boolean isLogin = false;

    public ClientContext() {
    }

    /**
     * Stores the given payload reference without copying it, so later changes to that object show
     * in this header.
     */
    public ClientContext(BinaryPayload device, short type, int sessionId, boolean isLogin) {
        this.device = device;
        this.type = type;
        this.sessionId = sessionId;
        this.isLogin = isLogin;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.device != null) {
            out.write(this.device, 0);
        }
        out.write(this.type, 1);
        out.write(this.sessionId, 2);
        out.write(this.isLogin, 3);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // The payload is read with readStruct rather than read, and the static sample payload is
        // passed in.
        this.device = in.readStruct(defaultDevice, 0, false);
        this.type = in.read(this.type, 1, false);
        this.sessionId = in.read(this.sessionId, 2, false);
        this.isLogin = in.read(this.isLogin, 3, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
