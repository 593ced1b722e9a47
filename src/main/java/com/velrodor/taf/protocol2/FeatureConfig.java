/*
 * Encodes a short flag at tag 0, a string at tag 1 and two maps from Integer to FiveStrings arrays
 * at tags 2 and 3. Null string or map fields are left out of the output. On read, each map tag is
 * decoded against its own static prototype map, and the result is assigned to the matching field.
 */
package com.velrodor.taf.protocol2;

import java.util.HashMap;
import java.util.Map;

public final class FeatureConfig extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Prototype for entries: one entry, key 0 mapped to an array with one default FiveStrings. It
     * is shared by all instances.
     */
    static Map<Integer, FiveStrings[]> defaultC;
    static {
        defaultC = new HashMap<Integer, FiveStrings[]>();
        Integer key = 0;
        FiveStrings[] defaultList = new FiveStrings[1];
        defaultList[0] = new FiveStrings();
        defaultC.put(key, defaultList);
    }
    /**
     * Separate prototype for extras, built the same way as defaultC.
     */
    static Map<Integer, FiveStrings[]> defaultD;
    static {
        defaultD = new HashMap<Integer, FiveStrings[]>();
        Integer key = 0;
        FiveStrings[] defaultList = new FiveStrings[1];
        defaultList[0] = new FiveStrings();
        defaultD.put(key, defaultList);
    }
    public short flag = 0;
    public String text = "";
    public Map<Integer, FiveStrings[]> entries = null;
    public Map<Integer, FiveStrings[]> extras = null;

    public FeatureConfig() {
    }
    public FeatureConfig(short flag, String text, Map<Integer, FiveStrings[]> entries, Map<Integer, FiveStrings[]> extras) {
        this.flag = flag;
        this.text = text;
        this.entries = entries;
        this.extras = extras;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        output.write(flag, 0);
        if (text != null) {
            output.writeString(text, 1);
        }
        if (entries != null) {
            output.write(entries, 2);
        }
        if (extras != null) {
            output.write(extras, 3);
        }

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        flag = input.read(flag, 0, false);
        text = input.readString(1, false);
        // entries and extras keep separate prototypes, so tag 2 is read through defaultC and tag 3
        // through defaultD.
        entries = input.read(defaultC, 2, false);
        extras = input.read(defaultD, 3, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
