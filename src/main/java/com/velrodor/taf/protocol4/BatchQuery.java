/*
 * Encodes a seven-field tagged struct (tags 0–6) that mixes ints, arrays, strings and a map of
 * ResultBundle arrays. writeTo always emits the two ints and skips any reference field that is
 * null. readFrom requires only tag 0 and passes shared static prototypes to the reader for the
 * array and map tags. The static initializer builds those prototypes once, and every instance
 * shares them, so they must not be modified.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol3.NamedEntry;
import com.velrodor.taf.protocol3.ResultBundle;

import java.util.HashMap;
import java.util.Map;

public final class BatchQuery extends TafStruct {

    /**
     * Prototype passed to in.read for tag 1; it holds one fresh ResultBundle.
     */
    static ResultBundle[] defaultItems;

    static NamedEntry[] defaultGroups;

    /**
     * Prototype for tag 5: a map with exactly one entry, whose value is a one-element ResultBundle
     * array.
     */
    static Map<String, ResultBundle[]> defaultItemMap;

    public int type = 0;

    public ResultBundle[] items = null;

    public NamedEntry[] groups = null;

    public String name = "";

    public String label = "";

    public Map<String, ResultBundle[]> extras = null;

    public int version = 0;

    public BatchQuery() {
    }

    public BatchQuery(int type, ResultBundle[] items, NamedEntry[] groups, String name, String label, Map<String, ResultBundle[]> extras, int version) {
        this.type = type;
        this.items = items;
        this.groups = groups;
        this.name = name;
        this.label = label;
        this.extras = extras;
        this.version = version;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // A null items, groups, name, label or extras leaves that tag out of the output. type (tag
        // 0) and version (tag 6) are always present.
        out.beginStruct(header);
        out.write(this.type, 0);
        if (this.items != null) {
            out.write(this.items, 1);
        }
        if (this.groups != null) {
            out.write(this.groups, 2);
        }
        if (this.name != null) {
            out.writeString(this.name, 3);
        }
        if (this.label != null) {
            out.writeString(this.label, 4);
        }
        if (this.extras != null) {
            out.write(this.extras, 5);
        }
        out.write(this.version, 6);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Tag 0 is the only required field here; every later tag is read with required set to
        // false.
        this.type = in.read(this.type, 0, true);
        this.items = in.read(defaultItems, 1, false);
        this.groups = in.read(defaultGroups, 2, false);
        this.name = in.readString(3, false);
        this.label = in.readString(4, false);
        this.extras = in.read(defaultItemMap, 5, false);
        this.version = in.read(this.version, 6, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    static {
        // Each prototype gets exactly one element or entry, and all of them are created when the
        // class initializes, before any readFrom can run.
        defaultItems = new ResultBundle[1];
        ResultBundle item = new ResultBundle();
        defaultItems[0] = item;
        defaultGroups = new NamedEntry[1];
        NamedEntry group = new NamedEntry();
        defaultGroups[0] = group;
        defaultItemMap = new HashMap();
        ResultBundle[] mapValue = new ResultBundle[1];
        mapValue[0] = new ResultBundle();
        defaultItemMap.put("", mapValue);
    }
}
