/*
 * Carries an optional ClientContext head at tag 0 and an array of short codes at tag 2 through the
 * Taf struct codec. writeTo and readFrom visit the same tags in the same order. The value
 * endStruct returns on read is kept in unknownFields, and the next writeTo hands it back to
 * beginStruct.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class CodeListRequest
        extends TafStruct {
    public ClientContext head = null;
    public short[] codes = null;

    public CodeListRequest() {
    }

    public CodeListRequest(ClientContext head, short[] codes) {
        this.head = head;
        this.codes = codes;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.head != null) {
            out.write(this.head, 0);
        }
        // Tag 2 is written without a null check, unlike head, and neither method uses tag 1.
        out.write(this.codes, 2);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.head = (in.readStruct(DEFAULT_HEAD, 0, false));
        // Unlike head, codes is read with the flag set to true, which matches the unconditional
        // write above.
        this.codes = (in.read(DEFAULT_CODES, 2, true));
        this.unknownFields = in.endStruct();
    }

    static ClientContext DEFAULT_HEAD = new ClientContext();
    static short[] DEFAULT_CODES = new short[1];

    // Template element that tells the reader which type to decode
    static
    {
        Short defaultCode = Short.valueOf((short) 0);
        DEFAULT_CODES[0] = defaultCode.shortValue();
    }
}
