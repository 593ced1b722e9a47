/*
 * Sends a ClientContext, two int page values and a long timestamp through the TAF codec under tags
 * 0 to 3. writeTo skips the context when it is null, and readFrom reads tags 0 to 3 in order
 * before the extension.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ContextRequest extends TafStruct {
    public ClientContext context = null;
    public int pageIndex = 0;
    public int pageSize = 0;
    public long timestamp = 0L;

    /**
     * Shared prototype context passed to readStruct for tag 0 on every read.
     */
    static ClientContext defaultContext = new ClientContext();

    public ContextRequest() {
    }

    public ContextRequest(ClientContext context, int pageIndex, int pageSize, long timestamp) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        if (this.context != null) os.write(this.context, 0);
        // The three scalar fields are always written, so a default instance sends 0 under tags 1,
        // 2 and 3.
        os.write(this.pageIndex, 1);
        os.write(this.pageSize, 2);
        os.write(this.timestamp, 3);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        this.context = is.readStruct(defaultContext, 0, false);
        this.pageIndex = is.read(this.pageIndex, 1, false);
        this.pageSize = is.read(this.pageSize, 2, false);
        this.timestamp = is.read(this.timestamp, 3, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
