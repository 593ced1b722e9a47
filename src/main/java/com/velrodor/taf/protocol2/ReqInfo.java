/*
 * Request message with an optional ClientContext header at tag 0, followed by a name, an int
 * count, a boolean and an int at tags 1 to 4. writeTo omits the header only when it is null, and
 * the other four fields are always written. readFrom reads tags 1 and 2 with true as the third
 * argument and the rest with false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ReqInfo extends TafStruct {
    /**
     * Shared instance that readFrom passes to readStruct for tag 0.
     */
    static ClientContext defaultHeader = new ClientContext();

    public ClientContext header = null;
    public String name = "";
    public int count = 0;
    public boolean flag = false;
    public int level = 0;

    public ReqInfo() {}

    public ReqInfo(ClientContext header, String name, int count, boolean flag, int level) {
        this.header = header;
        this.name = name;
        this.count = count;
        this.flag = flag;
        this.level = level;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        // The header is the only field with a null check, so name is written on every call even
        // when it is null.
        if (this.header != null) {
            oos.write(this.header, 0);
        }

        oos.writeString(this.name, 1);
        oos.write(this.count, 2);
        oos.write(this.flag, 3);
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
        this.flag = ois.read(this.flag, 3, false);
        this.level = ois.read(this.level, 4, false);
        this.extraData = ois.end();
    }
}
