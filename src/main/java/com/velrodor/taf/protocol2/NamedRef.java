/*
 * Pairs an optional ClientContext header at tag 0 with a name at tag 1. writeTo skips a null
 * header but always writes name. readFrom rebuilds both, reading tag 1 with true as the third
 * argument where tag 0 uses false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NamedRef extends TafStruct {
    /**
     * Shared instance that readFrom hands to readStruct for tag 0.
     */
    static ClientContext defaultHeader = new ClientContext();

    public ClientContext header = null;
    public String name = "";

    public NamedRef() {}

    public NamedRef(ClientContext header, String name) {
        this.header = header;
        this.name = name;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        if (this.header != null) {
            oos.write(this.header, 0);
        }

        oos.writeString(this.name, 1);

        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        this.header = ois.readStruct(defaultHeader, 0, false);
        this.name = ois.readString(1, true);
        this.extraData = ois.end();
    }
}
