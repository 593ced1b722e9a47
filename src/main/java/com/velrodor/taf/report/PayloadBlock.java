/*
 * Pairs an int value with a byte payload and encodes them as TAF fields 0 and 1; PayloadList
 * carries arrays of these.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 二进制块结构体
 */
public final class PayloadBlock extends TafStruct {
    public int value = 0;
    /**
     * 负载内容
     */
    public byte[] payload = null;

    public PayloadBlock() {
    }

    public PayloadBlock(int value, byte[] payload) {
        this.value = value;
        this.payload = payload;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // value is read with true and always written; payload is read with false and written only
        // when non-null.
        this.value = _is.read(this.value, 0, true);
        this.payload = _is.read(DEFAULT_BYTES, 1, false);
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        _os.write(this.value, 0);
        if (this.payload != null) {
            _os.write(this.payload, 1);
        }
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    static byte[] DEFAULT_BYTES;

    static {
        // A one-byte array built once and shared as the argument for field 1.
        DEFAULT_BYTES = new byte[1];
        DEFAULT_BYTES[0] = 0;
    }
}
