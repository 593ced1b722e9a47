/*
 * Encodes a subscription: an optional ClientContext header at tag 0, KeyValue items at 1, a long
 * timestamp at 2, an enabled flag at 3 and an int limit at 4. The header and items are skipped on
 * write when null, the three primitives are always written, and every tag is read with the flag
 * false. enabled starts true, so a default-constructed request is enabled until changed.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SubscribeRequest extends TafStruct {

    static ClientContext headerDefault = new ClientContext();

    public ClientContext header = null;

    static KeyValue[] itemsDefault = new KeyValue[1];

    static int intDefault;

    static {
        // Built once when the class loads and shared by all instances.
        itemsDefault[0] = new KeyValue();
        intDefault = 0;
    }

    public KeyValue[] items = null;

    public long timestamp = 0L;

    public boolean enabled = true;

    public int limit = 0;

    public SubscribeRequest() {
    }

    public SubscribeRequest(ClientContext header, KeyValue[] items, long timestamp, boolean enabled, int limit) {
        this.header = header;
        this.items = items;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.limit = limit;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.header) {
            output.write(this.header, 0);
        }
        if (null != this.items) {
            output.write(this.items, 1);
        }
        output.write(this.timestamp, 2);
        output.write(this.enabled, 3);
        output.write(this.limit, 4);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.header = input.readStruct(headerDefault, 0, false);
        this.items = input.read(itemsDefault, 1, false);
        // The long field selects the long read overload for tag 2.
        this.timestamp = input.read(this.timestamp, 2, false);
        this.enabled = input.read(this.enabled, 3, false);
        this.limit = input.read(this.limit, 4, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
