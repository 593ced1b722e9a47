/*
 * Encodes a ClientContext, a name and three ints under TAF tags 0 to 4, with the same field set,
 * defaults and tag order as NamedRequest. readFrom mirrors writeTo tag for tag.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

public final class NamedRequestAlt extends TafStruct {
    public ClientContext context = null;
    public String name = "";
    /**
     * retryLimit starts at 5, so an instance built with the no-argument constructor writes 5 under
     * tag 2.
     */
    public int retryLimit = 5;
    public int offset = 0;
    public int count = 0;

    static ClientContext defaultContext = new ClientContext();

    public NamedRequestAlt() {
    }

    public NamedRequestAlt(ClientContext context, String name, int retryLimit, int offset, int count) {
        this.context = context;
        this.name = name;
        this.retryLimit = retryLimit;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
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
        // These read calls must keep tags 0 to 4 matched to the fields that writeTo uses under the
        // same numbers, or values land in the wrong fields.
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
