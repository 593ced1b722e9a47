/*
 * Wraps a single optional ClientContext header at tag 0. writeTo writes the header when it is
 * non-null, and readFrom fills header from readStruct. With a null header, writeTo emits no tagged
 * field of its own, although extraData still passes through begin and end.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SingleRef extends TafStruct {
    /**
     * Shared instance that readFrom passes to readStruct for tag 0.
     */
    static ClientContext defaultHeader = new ClientContext();

    public ClientContext header = null;

    public SingleRef() {}

    public SingleRef(ClientContext header) {
        this.header = header;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        if (this.header != null) {
            oos.write(this.header, 0);
        }

        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        this.header = ois.readStruct(defaultHeader, 0, false);
        this.extraData = ois.end();
    }
}
