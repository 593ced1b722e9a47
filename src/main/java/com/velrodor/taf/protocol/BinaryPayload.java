/*
 * Carries a byte array under tag 0 and a string under tag 1, and writeTo skips either one when it
 * is null. readFrom reads both tags back and stores end()'s result in unknownFields for the next
 * write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// Binary payload with text
public final class BinaryPayload extends TafStruct {
    /**
     * One-element array holding a zero byte, shared by all instances and passed to read as the
     * template for tag 0.
     */
    static byte[] defaultPayload = new byte[1];
    static {
        defaultPayload[0] = (byte) 0;
    }
    public byte[] payload = null;
    /**
     * Starts as an empty string, so tag 1 is written unless a caller sets text to null.
     */
    public String text = "";

    public BinaryPayload() {
    }

    public BinaryPayload(byte[] payload, String text) {
        this.payload = payload;
        this.text = text;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (payload != null) {
            output.write(payload, 0);
        }
        if (text != null) {
            output.writeString(text, 1);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        payload = input.read(defaultPayload, 0, false);
        text = input.readString(1, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
