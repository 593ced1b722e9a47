/*
 * Wire form of a composite reply: a code, an array of ResultBundle items, an array of NamedEntry
 * records, two strings, a map from string keys to ResultBundle arrays, and an int flags value. The
 * tags 0 to 6 used by writeTo and readFrom must stay in step, since each field is found on the
 * wire only by its tag. readFrom copies the stream configuration last, and writeTo hands it back
 * to the output stream first.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class CompositeReply extends TafStruct {
    // Prototype values that tell the reader which types to decode.
    static ResultBundle[] defaultItems = new ResultBundle[1];
    static NamedEntry[] defaultRecords;
    static Map<String, ResultBundle[]> defaultGroups;

    static {
        defaultItems[0] = new ResultBundle();
        defaultRecords = new NamedEntry[1];
        defaultRecords[0] = new NamedEntry();
        // The single entry, an empty key mapped to a one-element array, tells the reader both the
        // key type and the element type of the map at tag 5.
        defaultGroups = new HashMap();
        ResultBundle[] vTmp3 = new ResultBundle[1];
        vTmp3[0] = new ResultBundle();
        defaultGroups.put("", vTmp3);
    }

    public String subtitle;

    public String title;

    public NamedEntry[] records;

    public int flags;

    public CompositeReply() {
        this.code = 0;
        this.items = null;
        this.records = null;
        this.title = "";
        this.subtitle = "";
        this.groups = null;
        this.flags = 0;
    }

    /**
     * Arguments are stored as given; the arrays and the map are kept by reference, not copied.
     */
    public CompositeReply(int code, ResultBundle[] items, NamedEntry[] records, String title, String subtitle, Map<String, ResultBundle[]> groups, int flags) {
        this.code = 0;
        this.items = null;
        this.records = null;
        this.title = "";
        this.subtitle = "";
        this.groups = null;
        this.flags = 0;
        this.code = code;
        this.items = items;
        this.records = records;
        this.title = title;
        this.subtitle = subtitle;
        this.groups = groups;
        this.flags = flags;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.setStreamConfig(streamConfig);
        oos.write(this.code, 0);
        if (this.items != null) {
            oos.write(this.items, 1);
        }
        if (this.records != null) {
            oos.write(this.records, 2);
        }
        if (this.title != null) {
            oos.writeString(this.title, 3);
        }
        if (this.subtitle != null) {
            oos.writeString(this.subtitle, 4);
        }
        // Null references are left off the wire, while code and flags, being ints, are written on
        // every call.
        if (this.groups != null) {
            oos.write(this.groups, 5);
        }
        oos.write(this.flags, 6);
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
        this.records = ois.read(defaultRecords, 2, false);
        this.title = ois.readString(3, false);
        this.subtitle = ois.readString(4, false);
        this.groups = ois.read(defaultGroups, 5, false);
        this.flags = ois.read(this.flags, 6, false);
        this.streamConfig = ois.getStreamConfig();
    }

    /**
     * Declared after the methods but, like every field here, encoded at the tag set in writeTo
     * rather than by declaration order.
     */
    public Map<String, ResultBundle[]> groups = null;

    public ResultBundle[] items;

    public int code;
}
