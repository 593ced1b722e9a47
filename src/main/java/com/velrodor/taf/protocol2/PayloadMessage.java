/*
 * Carries a byte array payload and a label string through the TAF codec under tags 1 and 2,
 * writing each only when it is non-null and reading both back in tag order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PayloadMessage extends TafStruct {
    public byte[] payload = null;
    public String label = "";

    /**
     * One-byte prototype array, shared by all instances and passed to the stream when reading tag
     * 1.
     */
    static byte[] defaultPayload = new byte[1];
    static {
        defaultPayload[0] = (byte) 0;
    }

    public PayloadMessage() {
    }

    public PayloadMessage(byte[] payload, String label) {
        this.payload = payload;
        this.label = label;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        if (this.payload != null) os.write(this.payload, 1);
        if (this.label != null) os.writeString(this.label, 2);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        this.payload = is.read(defaultPayload, 1, false);
        this.label = is.readString(2, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
