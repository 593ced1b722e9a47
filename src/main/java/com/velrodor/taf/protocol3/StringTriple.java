/*
 * Carries three strings, name, value and extra, at tags 0, 1 and 2, with no required tag. Each is
 * written only when non-null and is read with the required flag false.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StringTriple extends TafStruct {
    public String extra;
    public String name;

    public String value;

    /**
     * All three start as "", so a default object writes all three tags as empty strings.
     */
    public StringTriple() {
        this.name = "";
        this.value = "";
        this.extra = "";
    }

    /**
     * Passing null for any argument leaves that tag out of the output.
     */
    public StringTriple(String name, String value, String extra) {
        this.name = "";
        this.value = "";
        this.extra = "";
        this.name = name;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.setStreamConfig(streamConfig);
        if (this.name != null) {
            oos.writeString(this.name, 0);
        }
        if (this.value != null) {
            oos.writeString(this.value, 1);
        }
        if (this.extra != null) {
            oos.writeString(this.extra, 2);
        }
        oos.finish();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.beginRead();
        this.name = ois.readString(0, false);
        this.value = ois.readString(1, false);
        this.extra = ois.readString(2, false);
        this.streamConfig = ois.getStreamConfig();
    }
}
