/*
 * Encodes a request's ClientContext, name, count, timeout, limit, mode and enabled flag. Tags run
 * from 0 to 4 and then 6 and 7. Tag 5 is neither written nor read, so any use of it must be added
 * to both methods.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class RequestOption extends TafStruct {
    /**
     * Shared template passed to readStruct for tag 0.
     */
    static ClientContext template = new ClientContext();
    static int instanceCount = 0;
    static int instanceTotal = 0;

    public ClientContext context = null;
    public String name = "";
    public int count = 0;
    public long timeout = 0L;
    /**
     * Defaults to 100, and readFrom passes this current value for tag 4, so on a new object 100 is
     * the value supplied to read.
     */
    public int limit = 100;
    public int mode = 0;
    public boolean enabled = false;

    public RequestOption () {
    }

    public RequestOption (ClientContext context, String name, int count, long timeout, int limit, int mode, boolean enabled) {
        this.context = context;
        this.name = name;
        this.count = count;
        this.timeout = timeout;
        this.limit = limit;
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        if (this.context != null) {
            writer.write(this.context, 0);
        }
        // Name is written without a null check, unlike the context above it.
        writer.writeString(this.name, 1);
        writer.write(this.count, 2);
        writer.write(this.timeout, 3);
        writer.write(this.limit, 4);
        writer.write(this.mode, 6);
        writer.write(this.enabled, 7);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.context = reader.readStruct(template, 0, false);
        // Name and count are read with true as the last argument; they are the only two tags in
        // this struct read that way.
        this.name = reader.readString(1, true);
        this.count = reader.read(this.count, 2, true);
        this.timeout = reader.read(this.timeout, 3, false);
        this.limit = reader.read(this.limit, 4, false);
        this.mode = reader.read(this.mode, 6, false);
        this.enabled = reader.read(this.enabled, 7, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
