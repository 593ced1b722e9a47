/*
 * Carries a byte array at tag 0 and a string at tag 1. writeTo writes each only when it is
 * non-null, and readFrom reads both tags in that order and keeps any other fields in
 * unknownFields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * The caller's identity: guid bytes and device id.
 */
public final class MarketTrendData extends TafStruct {
    /**
     * Prototype telling read that tag 0 is a byte array; within this class it is used only in
     * readFrom.
     */
    static byte[] defaultPayload = new byte[1];

    public byte[] payload = null;
    public String label = "";

    public MarketTrendData() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.payload != null) {
            out.write(this.payload, 0);
        }
        if (this.label != null) {
            out.write(this.label, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.payload = in.read(defaultPayload, 0, false);
        this.label = in.read(this.label, 1, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
