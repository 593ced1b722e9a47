/*
 * Encodes a version as an int at tag 1, followed by major and minor shorts at tags 2 and 3,
 * written and read in that order. No field can be null, so writeTo emits all three every time.
 * readFrom passes each field's current value to pick the int or short overload and stores the
 * struct id for the next write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class VersionInfo extends TafStruct {

    public int version = 0;

    public short major = 0;

    public short minor = 0;


    public VersionInfo() {
    }

    public VersionInfo(int version, short major, short minor) {
        this.version = version;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        output.write(this.version, 1);
        output.write(this.major, 2);
        output.write(this.minor, 3);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.version = input.read(this.version, 1, false);
        this.major = input.read(this.major, 2, false);
        this.minor = input.read(this.minor, 3, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
