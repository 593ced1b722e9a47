/*
 * Encodes a registration as six tags: a ClientContext at 0, an int version at 1, two byte arrays
 * at 2 and 3, an int client type at 4 and the time as a string at 5. The object and array fields
 * are written only when non-null and the ints always; readFrom reads the tags in the same order
 * and keeps unread fields in unknownFields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Market push registration: client header, version, payloads, client type and the time sent.
 */
public final class PushMessage2 extends TafStruct {
    static ClientContext defaultInfo = new ClientContext();
    /**
     * These two arrays are separate prototypes for tags 2 and 3, and each only tells read to
     * decode a byte array.
     */
    static byte[] defaultPayload = new byte[1];
    static byte[] defaultExtPayload = new byte[1];

    public ClientContext info = null;
    public int version = 0;
    public byte[] payload = null;
    public byte[] extPayload = null;
    public int clientType = 0;
    public String time = "";

    public PushMessage2() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.info != null) {
            out.write(this.info, 0);
        }
        out.write(this.version, 1);
        if (this.payload != null) {
            out.write(this.payload, 2);
        }
        if (this.extPayload != null) {
            out.write(this.extPayload, 3);
        }
        out.write(this.clientType, 4);
        if (this.time != null) {
            out.write(this.time, 5);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.info = in.read(defaultInfo, 0, false);
        this.version = in.read(this.version, 1, false);
        this.payload = in.read(defaultPayload, 2, false);
        this.extPayload = in.read(defaultExtPayload, 3, false);
        this.clientType = in.read(this.clientType, 4, false);
        this.time = in.read(this.time, 5, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
