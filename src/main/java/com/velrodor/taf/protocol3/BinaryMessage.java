/*
 * Pairs a name and a VersionInfo struct with an optional byte payload and an optional remark,
 * encoded under tags 0 to 3. Tags 0 and 1 are always written and are read with the flag true.
 * Payload and remark are skipped on write when null and are read with false. Static samples for
 * the nested struct and the byte array are built once and shared by every readFrom.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class BinaryMessage extends TafStruct {
    static VersionInfo defaultInfo;
    static byte[] defaultPayload;
    public String name;
    public VersionInfo info;
    public byte[] payload;
    public String remark;

    public BinaryMessage() {
        this.name = "";
        this.info = null;
        this.payload = null;
        this.remark = "";
    }

    public BinaryMessage(String name, VersionInfo info, byte[] payload, String remark) {
        this.name = "";
        this.info = null;
        this.payload = null;
        this.remark = "";
        this.name = name;
        this.info = info;
        this.payload = payload;
        this.remark = remark;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.writeString(this.name, 0);
        // info is written even when null, unlike payload and remark below.
        out.write(this.info, 1);
        byte[] payload = this.payload;
        if (payload != null) {
            out.write(payload, 2);
        }
        String remark = this.remark;
        if (remark != null) {
            out.writeString(remark, 3);
        }
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.name = in.readString(0, true);
        // readStruct takes defaultInfo, a single shared VersionInfo instance, as its sample.
        this.info = in.readStruct(defaultInfo, 1, true);
        this.payload = in.read(defaultPayload, 2, false);
        this.remark = in.readString(3, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        defaultInfo = new VersionInfo();
        // The sample payload is a one-byte array holding 0.
        defaultPayload = new byte[1];
        defaultPayload[0] = 0;
    }
}
