/*
 * Encodes a session entry made of an AttributeRecord header, an int type and a name. The header
 * and type at tags 0 and 1 are written without checks and read as required. The name at tag 2 is
 * optional and is skipped on write when null.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SessionRecord extends TafStruct {
    // Prototype value that tells the reader which type to decode.
    static AttributeRecord defaultHeader = new AttributeRecord();

    public String name;

    public int type;

    public AttributeRecord header;

    public SessionRecord() {
        this.header = null;
        this.type = 0;
        this.name = "";
    }

    /**
     * References are stored as given; a null name drops tag 2 from the output.
     */
    public SessionRecord(AttributeRecord header, int type, String name) {
        this.header = null;
        this.type = 0;
        this.name = "";
        this.header = header;
        this.type = type;
        this.name = name;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.setStreamConfig(streamConfig);
        oos.write(this.header, 0);
        oos.write(this.type, 1);
        if (this.name != null) {
            oos.writeString(this.name, 2);
        }
        oos.finish();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.beginRead();
        this.header = ois.readStruct(defaultHeader, 0, true);
        this.type = ois.read(this.type, 1, true);
        this.name = ois.readString(2, false);
        // Saved last so that re-encoding this object reuses the configuration of the stream it was
        // decoded from.
        this.streamConfig = ois.getStreamConfig();
    }
}
