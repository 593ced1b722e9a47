/*
 * Describes a packet: compressed and encrypted flags, a raw byte payload, a string token, a
 * sequence number and an int of flags. These are encoded as tags 1 to 6, with no tag 0. writeTo
 * omits payload and token when null. readFrom reads the two boolean tags, 1 and 3, with the flag
 * true and every other tag with false. The struct id from endStruct is saved for the next write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PacketHeader extends TafStruct {

    public boolean compressed = false;

    /**
     * Single-byte template handed to read for tag 2 so it returns a byte array; shared across all
     * instances.
     */
    static byte[] payloadDefault = new byte[1];

    static {
        payloadDefault[0] = 0;
    }

    public byte[] payload = null;

    public boolean encrypted = false;

    public String token = "";

    public int sequence = 0;

    public int flags = 0;

    public PacketHeader() {
    }

    public PacketHeader(boolean compressed, byte[] payload, boolean encrypted, String token, int sequence, int flags) {
        this.compressed = compressed;
        this.payload = payload;
        this.encrypted = encrypted;
        this.token = token;
        this.sequence = sequence;
        this.flags = flags;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        output.write(this.compressed, 1);
        if (null != this.payload) {
            output.write(this.payload, 2);
        }
        output.write(this.encrypted, 3);
        if (null != this.token) {
            output.writeString(this.token, 4);
        }
        output.write(this.sequence, 5);
        output.write(this.flags, 6);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        // Only the two boolean tags get the flag true in this method.
        this.compressed = input.read(this.compressed, 1, true);
        this.payload = input.read(payloadDefault, 2, false);
        this.encrypted = input.read(this.encrypted, 3, true);
        this.token = input.readString(4, false);
        this.sequence = input.read(this.sequence, 5, false);
        this.flags = input.read(this.flags, 6, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
