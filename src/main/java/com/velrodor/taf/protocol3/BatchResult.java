/*
 * Encodes and decodes a result holding a status code, a list of NamedEntry values and two strings
 * through the TAF stream codec. writeTo emits the fields by ascending tag and skips null
 * references. readFrom reads the same tags back and keeps the stream's configuration, so a decoded
 * object re-encodes with it.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class BatchResult extends TafStruct {
    // Prototype values that tell the reader which types to decode.
    static NamedEntry[] defaultItems = new NamedEntry[1];

    static {
        defaultItems[0] = new NamedEntry();
    }

    public NamedEntry[] items;

    public String remark;

    public String title;

    public int code;

    public BatchResult() {
        this.code = 0;
        this.items = null;
        this.title = "";
        this.remark = "";
    }

    /**
     * Stores the given array and strings by reference, not copied; a null here leaves that tag out
     * on write.
     */
    public BatchResult(int code, NamedEntry[] items, String title, String remark) {
        this.code = 0;
        this.items = null;
        this.title = "";
        this.remark = "";
        this.code = code;
        this.items = items;
        this.title = title;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.setStreamConfig(streamConfig);
        oos.write(this.code, 0);
        // Example: a fresh object has items null but title and remark set to "", so writeTo emits
        // tags 0, 2 and 3 and not tag 1.
        if (this.items != null) {
            oos.write(this.items, 1);
        }
        if (this.title != null) {
            oos.writeString(this.title, 2);
        }
        if (this.remark != null) {
            oos.writeString(this.remark, 3);
        }
        oos.finish();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.beginRead();
        this.code = ois.read(this.code, 0, true);
        this.items = ois.read(defaultItems, 1, false);
        this.title = ois.readString(2, false);
        this.remark = ois.readString(3, false);
        this.streamConfig = ois.getStreamConfig();
    }
}
