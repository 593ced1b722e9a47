/*
 * Encodes a byte array (tag 0) and a string label (tag 1) as one TAF struct; writeTo and readFrom
 * must use the same tags, and each wraps its fields in beginStruct and endStruct.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 二进制有效载荷
 */
public final class BinaryPayload extends TafStruct {
    public byte[] data = null;
    public String label = "";

    /**
     * Static one-byte sample passed to read so that the byte[] overload is chosen; every instance
     * shares it.
     */
    static byte[] defaultData;
    static {
        defaultData = new byte[1];
        defaultData[0] = (byte) 0;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != data) _os.write(data, 0);
        if(null != label) _os.writeString(label, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        data = _is.read(defaultData, 0, false);
        label = _is.readString(1, false);
        // Keeps endStruct's result in the inherited context field, which writeTo hands back to
        // beginStruct on the next write.
        context = _is.endStruct();
    }

    public BinaryPayload() {
    }

    public BinaryPayload(byte[] data, String label) {
        this.data = data;
        this.label = label;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
