/*
 * Serializes a ClientContext, an array of PayloadWrapper items and a long timestamp through the
 * TAF codec under tags 0, 1 and 2, and reads them back in the same tag order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

public final class PageRequest extends TafStruct {
    public ClientContext context = null;
    public PayloadWrapper[] items = null;
    public long timestamp = 0L;

    static ClientContext defaultContext = new ClientContext();
    /**
     * Shared one-element prototype array, filled with a fresh PayloadWrapper in the static block,
     * that readFrom passes to the stream for tag 1.
     */
    static PayloadWrapper[] defaultItems = new PayloadWrapper[1];
    static {
        defaultItems[0] = new PayloadWrapper();
    }

    public PageRequest() {
    }

    public PageRequest(ClientContext context, PayloadWrapper[] items, long timestamp) {
        this.context = context;
        this.items = items;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        if (this.context != null) os.write(this.context, 0);
        // A null context or items array is left out of the stream; the timestamp, which starts at
        // 0, is always written.
        if (this.items != null) os.write(this.items, 1);
        os.write(this.timestamp, 2);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        this.context = is.readStruct(defaultContext, 0, false);
        this.items = is.read(defaultItems, 1, false);
        this.timestamp = is.read(this.timestamp, 2, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
