/*
 * Holds an optional ClientContext header at tag 0, a name at tag 1 and an int count at tag 2.
 * writeTo leaves out the header or the name when null and always writes count. readFrom reads all
 * three with false as the third argument and stores end's result in extraData.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class RefInfo extends TafStruct {
    /**
     * Shared instance that readFrom hands to readStruct for tag 0.
     */
    static ClientContext defaultHeader = new ClientContext();
    static int seq = 0;

    public ClientContext header = null;
    public String name = "";
    public int count = 0;

    public RefInfo() {}

    public RefInfo(ClientContext header, String name, int count) {
        this.header = header;
        this.name = name;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        if (this.header != null) {
            oos.write(this.header, 0);
        }

        if (this.name != null) {
            oos.writeString(this.name, 1);
        }

        oos.write(this.count, 2);

        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        this.header = ois.readStruct(defaultHeader, 0, false);
        this.name = ois.readString(1, false);
        this.count = ois.read(this.count, 2, false);
        this.extraData = ois.end();
    }
}
