/*
 * Encodes and decodes a four-field record of a name string, a nested account structure, an
 * optional byte array and a note, each under a fixed numeric tag from 0 to 3. writeTo and readFrom
 * walk the tags in the same ascending order. The struct state kept by the last readFrom is handed
 * back to beginStruct on the next writeTo.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol3.VersionInfo;

public final class AuthRequest extends TafStruct {
    public String name;
    /**
     * Shared by all instances and never assigned by them; readFrom passes it to the decoder as the
     * type sample for tag 1.
     */
    static VersionInfo defaultAccount;
    public VersionInfo account;
    static byte[] defaultPayload;
    public byte[] payload;
    public String note;

    // Sample values that give the decoder the field types.
    static {
        AuthRequest.defaultAccount = new VersionInfo();
        (AuthRequest.defaultPayload = new byte[1])[0] = 0;
    }

    public AuthRequest() {
        this.name = "";
        this.account = null;
        this.payload = null;
        this.note = "";
    }

    /**
     * Stores the arguments as given, and null is accepted for every parameter; writeTo skips
     * payload and note when they are null.
     */
    public AuthRequest(final String name, final VersionInfo account, final byte[] payload, final String note) {
        this.name = "";
        this.account = null;
        this.payload = null;
        this.note = "";
        this.name = name;
        this.account = account;
        this.payload = payload;
        this.note = note;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        ostream.writeString(this.name, 0);
        ostream.write(this.account, 1);
        if (this.payload != null) {
            ostream.write(this.payload, 2);
        }
        if (this.note != null) {
            ostream.writeString(this.note, 3);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        // Tags 0 and 1 are read with the flag true, pairing with the two fields writeTo emits
        // without a null check; tags 2 and 3 use false.
        this.name = istream.readString(0, true);
        this.account = istream.readStruct(AuthRequest.defaultAccount, 1, true);
        this.payload = istream.read(AuthRequest.defaultPayload, 2, false);
        this.note = istream.readString(3, false);
        // Keeps the decoder's struct state so a later writeTo can pass it back to beginStruct.
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
