/*
 * Encodes two strings as tags 0 and 1, both written without null checks and both read with true.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class StringPair extends TafStruct {

  public String first;
  public String second;

  /**
   * Both strings start empty, and the two-argument constructor stores its arguments as given, null
   * included.
   */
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
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.writeString(first, 0);
        output.writeString(second, 1);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // Each readString result replaces its field, and extra takes the value of end() for the
        // next begin().
        first = input.readString(0, true);
        second = input.readString(1, true);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }
}
