/*
 * Encodes a label string at tag 0, a unit string at tag 1 and a float value at tag 2. Both strings
 * are skipped on write when null, while the float is always written. All three are read with the
 * flag false.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LabeledValue extends TafStruct {
    public String label;
    public String unit;
    public float value;

    public LabeledValue() {
        this.label = "";
        this.unit = "";
        this.value = 0.0f;
    }

    /**
     * A null label or unit is stored as given; the empty-string defaults only survive in the
     * no-argument constructor.
     */
    public LabeledValue(final String label, final String unit, final float value) {
        this.label = "";
        this.unit = "";
        this.value = 0.0f;
        this.label = label;
        this.unit = unit;
        this.value = value;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        if (this.label != null) {
            ostream.writeString(this.label, 0);
        }
        if (this.unit != null) {
            ostream.writeString(this.unit, 1);
        }
        // The float needs no guard because a primitive can't be null; a value of zero is still
        // written.
        ostream.write(this.value, 2);
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        this.label = istream.readString(0, false);
        this.unit = istream.readString(1, false);
        this.value = istream.read(this.value, 2, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
