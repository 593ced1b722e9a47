/*
 * Tagged struct carrying a name at tag 0, an int version at tag 1 and raw bytes at tag 2;
 * AnalyRequest uses it as its payload. writeTo skips a null name or null bytes, so a packet built
 * with both null writes only the version. readFrom reads the same three tags.
 */
package com.velrodor.share.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 数据包
 *
 */
public final class DataPacket extends TafStruct {

    static int DEFAULT_VERSION;
    static byte[] DEFAULT_PAYLOAD;
    static {
        // One-byte array passed to in.read as the first argument when decoding the tag-2 bytes.
        DEFAULT_PAYLOAD = new byte[1];
        DEFAULT_PAYLOAD[0] = 0;
    }

    public String name = "";
    public int version = 0;
    public byte[] payload = null;

    public DataPacket() {
    }

    public DataPacket(String name, int version, byte[] payload) {
        this.name = name;
        this.version = version;
        this.payload = payload;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(unknownFields);
        if (this.name != null) {
            out.writeString(this.name, 0);
        }
        out.writeInt(this.version, 1);
        if (this.payload != null) {
            out.writeBytes(this.payload, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.name = in.readString(0, false);
        this.version = in.readInt(this.version, 1, false);
        this.payload = in.read(DEFAULT_PAYLOAD, 2, false);
        unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int i) {

    }
}
