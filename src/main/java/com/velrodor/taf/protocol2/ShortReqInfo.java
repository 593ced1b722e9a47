/*
 * Request message with an optional ClientContext header at tag 0, a name and an int count at tags
 * 1 and 2, and two shorts at tags 3 and 4. writeTo omits only a null header. readFrom reads tags 1
 * and 2 with true as the third argument and the rest with false, storing end's result in
 * extraData.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ShortReqInfo extends TafStruct {
    static ClientContext defaultHeader = new ClientContext();

    public ClientContext header = null;
    public String name = "";
    public int count = 0;
    public short status = 0;
    /**
     * level starts at 100, and readFrom passes the current value to read, so a freshly built
     * instance hands 100 to read for tag 4.
     */
    public short level = 100;

    public ShortReqInfo() {}

    public ShortReqInfo(ClientContext header, String name, int count, short status, short level) {
        this.header = header;
        this.name = name;
        this.count = count;
        this.status = status;
        this.level = level;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        if (this.header != null) {
            oos.write(this.header, 0);
        }

        oos.writeString(this.name, 1);
        oos.write(this.count, 2);
        oos.write(this.status, 3);
        oos.write(this.level, 4);

        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        this.header = ois.readStruct(defaultHeader, 0, false);
        this.name = ois.readString(1, true);
        this.count = ois.read(this.count, 2, true);
        this.status = ois.read(this.status, 3, false);
        this.level = ois.read(this.level, 4, false);
        this.extraData = ois.end();
    }
}
