/*
 * Carries two byte values and three int values as one tagged struct under tags 0 to 4, which
 * readFrom decodes and writeTo encodes in the same tag order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ByteIntPair extends TafStruct {
    public byte flagA = 0;
    public byte flagB = 0;
    public int valueC = 0;
    public int valueD = 0;
    public int valueE = 0;

    public ByteIntPair() {
    }

    public ByteIntPair(byte flagA, byte flagB, int valueC, int valueD, int valueE) {
        this.flagA = flagA;
        this.flagB = flagB;
        this.valueC = valueC;
        this.valueD = valueD;
        this.valueE = valueE;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        flagA = input.read(flagA, 0, false);
        flagB = input.read(flagB, 1, false);
        valueC = input.read(valueC, 2, false);
        valueD = input.read(valueD, 3, false);
        valueE = input.read(valueE, 4, false);
        // The extension is read only after every tagged field.
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        // The two bytes go through writeByte and the three ints through write. Each tag here must
        // match the tag readFrom uses for the same field, because the tag is what pairs a written
        // value with its field.
        output.writeByte(flagA, 0);
        output.writeByte(flagB, 1);
        output.write(valueC, 2);
        output.write(valueD, 3);
        output.write(valueE, 4);
        output.endWrite();
    }
}
