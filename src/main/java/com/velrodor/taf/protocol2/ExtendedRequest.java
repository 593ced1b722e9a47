/*
 * Request message with an optional ClientContext header at tag 0, followed by eight scalar and
 * string fields at tags 1 to 8. writeTo and readFrom use the same tag for each field in the same
 * order. extraData is filled by end on read and handed to begin on write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ExtendedRequest extends TafStruct {
    /**
     * Shared instance that readFrom passes to readStruct for tag 0.
     */
    static ClientContext defaultHeader = new ClientContext();
    static int defaultPageSize = 0;
    static int defaultLimit = 0;

    public ClientContext header = null;
    public String name = "";
    public int count = 0;
    public short kind = 0;
    /**
     * level starts at 100 rather than 0. Because readFrom hands the current value to read, a fresh
     * instance passes 100 for tag 4.
     */
    public short level = 100;
    public boolean enabled = false;
    public boolean visible = false;
    public int size = 0;
    public long time = 0L;

    public ExtendedRequest() {}

    public ExtendedRequest(ClientContext header, String name, int count, short kind, short level, boolean enabled, boolean visible, int size, long time) {
        this.header = header;
        this.name = name;
        this.count = count;
        this.kind = kind;
        this.level = level;
        this.enabled = enabled;
        this.visible = visible;
        this.size = size;
        this.time = time;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        // Only the header is guarded against null. name at tag 1 and the seven primitives are
        // written on every call.
        if (this.header != null) {
            oos.write(this.header, 0);
        }

        oos.writeString(this.name, 1);
        oos.write(this.count, 2);
        oos.write(this.kind, 3);
        oos.write(this.level, 4);
        oos.write(this.enabled, 5);
        oos.write(this.visible, 6);
        oos.write(this.size, 7);
        oos.write(this.time, 8);

        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        this.header = ois.readStruct(defaultHeader, 0, false);
        // Tags 1 and 2 are read with true as the third argument, unlike every other tag in this
        // message.
        this.name = ois.readString(1, true);
        this.count = ois.read(this.count, 2, true);
        this.kind = ois.read(this.kind, 3, false);
        this.level = ois.read(this.level, 4, false);
        this.enabled = ois.read(this.enabled, 5, false);
        this.visible = ois.read(this.visible, 6, false);
        this.size = ois.read(this.size, 7, false);
        this.time = ois.read(this.time, 8, false);
        this.extraData = ois.end();
    }
}
