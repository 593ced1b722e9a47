/*
 * Encodes an int major at tag 0, an int minor at tag 1 and an optional label at tag 2. Both ints
 * are always written; major is read with the flag true and minor with false. label is skipped when
 * null. Instances are nested in BinaryMessage and ResponseEnvelope.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class VersionInfo extends TafStruct {
    public int major;
    public int minor;
    public String label;

    public VersionInfo() {
        this.major = 0;
        this.minor = 0;
        this.label = "";
    }

    /**
     * label may be null, which drops tag 2 from the encoding.
     */
    public VersionInfo(int major, int minor, String label) {
        this.major = 0;
        this.minor = 0;
        this.label = "";
        this.major = major;
        this.minor = minor;
        this.label = label;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.write(this.major, 0);
        out.write(this.minor, 1);
        String label = this.label;
        if (label != null) {
            out.writeString(label, 2);
        }
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Each int read takes the field's current value, 0 after the no-argument constructor, as
        // its first argument.
        this.major = in.read(this.major, 0, true);
        this.minor = in.read(this.minor, 1, false);
        this.label = in.readString(2, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }
}
