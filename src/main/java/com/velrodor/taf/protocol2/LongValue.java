/*
 * Encodes a single long at tag 1, unlike IntValue, which places its int at tag 0.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class LongValue extends TafStruct {
    public long value = 0L;

    public LongValue () {
    }

    public LongValue (long value) {
        this.value = value;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        writer.write(this.value, 1);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        // Passes the current value, 0L on a new object, as the first argument to read; the long
        // overload is selected by that argument's type.
        this.value = reader.read(this.value, 1, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
