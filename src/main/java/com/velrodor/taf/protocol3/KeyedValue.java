/*
 * Pairs a TokenRequest identity with a code, a name and an integer-keyed string map for the TAF
 * codec. Tags 0 to 2 are required on read and are written without null checks. Only the map at tag
 * 3 is optional.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class KeyedValue extends TafStruct {
    // Prototype values that tell the reader which types to decode.
    static TokenRequest defaultIdentity = new TokenRequest();
    static Map<Integer, String> defaultAttributes = new HashMap();

    static {
        // Key 0 with an empty string only fixes the key and value types of the map read at tag 3.
        defaultAttributes.put(Integer.valueOf(0), "");
    }

    public int code;

    public Map<Integer, String> attributes;

    public String name;

    public TokenRequest identity;

    public KeyedValue() {
        this.identity = null;
        this.code = 0;
        this.name = "";
        this.attributes = null;
    }

    public KeyedValue(TokenRequest identity, int code, String name, Map<Integer, String> attributes) {
        this.identity = null;
        this.code = 0;
        this.name = "";
        this.attributes = null;
        this.identity = identity;
        this.code = code;
        this.name = name;
        this.attributes = attributes;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.setStreamConfig(streamConfig);
        oos.write(this.identity, 0);
        oos.write(this.code, 1);
        // Unlike attributes, name has no null guard, matching the required flag on tag 2 in
        // readFrom.
        oos.writeString(this.name, 2);
        if (this.attributes != null) {
            oos.write(this.attributes, 3);
        }
        oos.finish();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.beginRead();
        this.identity = ois.readStruct(defaultIdentity, 0, true);
        this.code = ois.read(this.code, 1, true);
        this.name = ois.readString(2, true);
        this.attributes = ois.read(defaultAttributes, 3, false);
        this.streamConfig = ois.getStreamConfig();
    }
}
