/*
 * Builds the wire form of a query: a required header and code, then the paging values start and
 * limit, followed by optional maps, arrays, nested structs and strings up to tag 14. writeTo walks
 * tags 0 to 14 in order, always writing the header and the int fields and skipping reference
 * fields that are null. readFrom reads the same tags, using the static prototypes for every array,
 * map and struct. A fresh object starts with limit 500 and version -1, and these are written as
 * they are unless a caller changes them.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class QueryRequest extends TafStruct {
    // Prototype values that tell the reader which types to decode.
    static AttributeRecord defaultHeader = new AttributeRecord();
    static Map<Integer, String> defaultAttributes = new HashMap();
    static int[] defaultIds;
    static KeyedIntArray[] defaultSegments;
    static StatusFlags defaultOptions;
    static TimeRange defaultExtension;
    static Map<Integer, String[]> defaultGroups;

    static {
        // The int key 0 and the empty string fix the key and value types of the attributes map at
        // tag 5.
        defaultAttributes.put(Integer.valueOf(0), "");
        defaultIds = new int[1];
        defaultIds[0] = 0;
        defaultSegments = new KeyedIntArray[1];
        defaultSegments[0] = new KeyedIntArray();
        defaultOptions = new StatusFlags();
        defaultExtension = new TimeRange();
        // The groups prototype maps key 0 to a one-element String array, so the reader expects tag
        // 11 to hold an array of strings for each integer key.
        defaultGroups = new HashMap();
        String[] vTmp1 = new String[1];
        vTmp1[0] = "";
        defaultGroups.put(Integer.valueOf(0), vTmp1);
    }

    public AttributeRecord header;

    public int code;

    public String message;

    public int start;

    public int limit;

    public Map<Integer, String> attributes;

    public String cookie;

    public int[] ids;

    public KeyedIntArray[] segments;

    public StatusFlags options;

    public TimeRange extension;

    public Map<Integer, String[]> groups;

    public int version;

    public String trace;

    public int flags;

    public QueryRequest() {
        this.header = null;
        this.code = 0;
        this.message = "";
        this.start = 0;
        // limit starts at 500 and version at -1 rather than 0; since both are ints with no null
        // check, a default object emits 500 at tag 4 and -1 at tag 12.
        this.limit = 500;
        this.attributes = null;
        this.cookie = "";
        this.ids = null;
        this.segments = null;
        this.options = null;
        this.extension = null;
        this.groups = null;
        this.version = -1;
        this.trace = "";
        this.flags = 0;
    }

    /**
     * The fifteen arguments follow tag order 0 to 14 and are stored as given, with arrays, maps
     * and structs kept by reference.
     */
    public QueryRequest(AttributeRecord header, int code, String message, int start, int limit, Map<Integer, String> attributes, String cookie, int[] ids, KeyedIntArray[] segments, StatusFlags options, TimeRange extension, Map<Integer, String[]> groups, int version, String trace, int flags) {
        this.header = null;
        this.code = 0;
        this.message = "";
        this.start = 0;
        this.limit = 500;
        this.attributes = null;
        this.cookie = "";
        this.ids = null;
        this.segments = null;
        this.options = null;
        this.extension = null;
        this.groups = null;
        this.version = -1;
        this.trace = "";
        this.flags = 0;
        this.header = header;
        this.code = code;
        this.message = message;
        this.start = start;
        this.limit = limit;
        this.attributes = attributes;
        this.cookie = cookie;
        this.ids = ids;
        this.segments = segments;
        this.options = options;
        this.extension = extension;
        this.groups = groups;
        this.version = version;
        this.trace = trace;
        this.flags = flags;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.setStreamConfig(streamConfig);
        // Tag 0 carries header with no null guard, paired with the required flag it gets in
        // readFrom.
        oos.write(this.header, 0);
        oos.write(this.code, 1);
        if (this.message != null) {
            oos.writeString(this.message, 2);
        }
        oos.write(this.start, 3);
        oos.write(this.limit, 4);
        if (this.attributes != null) {
            oos.write(this.attributes, 5);
        }
        if (this.cookie != null) {
            oos.writeString(this.cookie, 6);
        }
        if (this.ids != null) {
            oos.write(this.ids, 7);
        }
        if (this.segments != null) {
            oos.write(this.segments, 8);
        }
        if (this.options != null) {
            oos.write(this.options, 9);
        }
        if (this.extension != null) {
            oos.write(this.extension, 10);
        }
        if (this.groups != null) {
            oos.write(this.groups, 11);
        }
        oos.write(this.version, 12);
        if (this.trace != null) {
            oos.writeString(this.trace, 13);
        }
        oos.write(this.flags, 14);
        oos.finish();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.beginRead();
        this.header = ois.readStruct(defaultHeader, 0, true);
        this.code = ois.read(this.code, 1, true);
        this.message = ois.readString(2, false);
        // start and limit receive their current values as the second argument, 0 and 500 on a
        // fresh object, and take whatever read returns.
        this.start = ois.read(this.start, 3, false);
        this.limit = ois.read(this.limit, 4, false);
        this.attributes = ois.read(defaultAttributes, 5, false);
        this.cookie = ois.readString(6, false);
        this.ids = ois.read(defaultIds, 7, false);
        this.segments = ois.read(defaultSegments, 8, false);
        // options and extension are single nested structs, so they use readStruct rather than
        // read.
        this.options = ois.readStruct(defaultOptions, 9, false);
        this.extension = ois.readStruct(defaultExtension, 10, false);
        this.groups = ois.read(defaultGroups, 11, false);
        this.version = ois.read(this.version, 12, false);
        this.trace = ois.readString(13, false);
        this.flags = ois.read(this.flags, 14, false);
        this.streamConfig = ois.getStreamConfig();
    }
}
