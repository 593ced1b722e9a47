/*
 * Bundles a ClientContext, a name string and three int settings for the TAF codec. writeTo sends
 * them under tags 0 through 4 after the extension, and readFrom reads the same tags in the same
 * order before reading the extension.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

public final class NamedRequest extends TafStruct {
    public ClientContext context = null;
    public String name = "";
    public int retryLimit = 5;
    public int offset = 0;
    public int count = 0;

    /**
     * Shared prototype context handed to readStruct for tag 0 on every read, because the context
     * field itself starts as null.
     */
    static ClientContext defaultContext = new ClientContext();

    public NamedRequest() {
    }

    public NamedRequest(ClientContext context, String name, int retryLimit, int offset, int count) {
        this.context = context;
        this.name = name;
        this.retryLimit = retryLimit;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        // A null context or name is skipped, so tag 0 or 1 is absent from the stream rather than
        // written empty; the three ints are always written.
        if (this.context != null) os.write(this.context, 0);
        if (this.name != null) os.writeString(this.name, 1);
        os.write(this.retryLimit, 2);
        os.write(this.offset, 3);
        os.write(this.count, 4);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        this.context = is.readStruct(defaultContext, 0, false);
        this.name = is.readString(1, false);
        this.retryLimit = is.read(this.retryLimit, 2, false);
        this.offset = is.read(this.offset, 3, false);
        this.count = is.read(this.count, 4, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
