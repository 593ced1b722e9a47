/*
 * Carries an AttributeRecord header, an int code, an integer-keyed string map and a message
 * through the TAF codec. Tags 0 and 1 are read as required and written without a null check. The
 * map and message at tags 2 and 3 are optional and are skipped on write when null.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class DataPacket extends TafStruct {
    // Prototype values that tell the reader which types to decode.
    static AttributeRecord defaultHeader = new AttributeRecord();
    static Map<Integer, String> defaultAttributes = new HashMap();

    static {
        // The key 0 and the empty value only mark the map's key and value types for the reader.
        defaultAttributes.put(Integer.valueOf(0), "");
    }

    public Map<Integer, String> attributes;

    public int code;

    public String message;

    public AttributeRecord header;

    public DataPacket() {
        this.header = null;
        this.code = 0;
        this.attributes = null;
        this.message = "";
    }

    public DataPacket(AttributeRecord header, int code, Map<Integer, String> attributes, String message) {
        this.header = null;
        this.code = 0;
        this.attributes = null;
        this.message = "";
        this.header = header;
        this.code = code;
        this.attributes = attributes;
        this.message = message;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.setStreamConfig(streamConfig);
        oos.write(this.header, 0);
        oos.write(this.code, 1);
        if (this.attributes != null) {
            oos.write(this.attributes, 2);
        }
        if (this.message != null) {
            oos.writeString(this.message, 3);
        }
        oos.finish();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.beginRead();
        // readStruct is used for the nested header struct, while read handles the int and the map.
        this.header = ois.readStruct(defaultHeader, 0, true);
        this.code = ois.read(this.code, 1, true);
        this.attributes = ois.read(defaultAttributes, 2, false);
        this.message = ois.readString(3, false);
        // Captured after all fields so that a later writeTo on this object uses the same stream
        // configuration.
        this.streamConfig = ois.getStreamConfig();
    }
}
