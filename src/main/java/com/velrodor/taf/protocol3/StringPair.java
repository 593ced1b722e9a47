package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.BaseStruct;
import com.velrodor.taf.wup.codec.StructReader;
import com.velrodor.taf.wup.codec.StructWriter;

/**
 * Both strings are required: writeTo has no null guard and readFrom passes true for both tags.
 */
public final class StringPair extends BaseStruct {

  public String first;
  public String second;

  public StringPair() {
        first = "";
        second = "";
    }

    public StringPair(String first, String second) {
        this.first = "";
        this.second = "";
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeTo(StructWriter output) {
        output.begin(extra);
        output.writeString(first, 0);
        output.writeString(second, 1);
        output.end();
    }

    @Override
    public void readFrom(StructReader input) {
        input.begin();
        // Required tags must be present in the input, unlike the optional tags in the other
        // structs.
        first = input.readString(0, true);
        second = input.readString(1, true);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }
}
