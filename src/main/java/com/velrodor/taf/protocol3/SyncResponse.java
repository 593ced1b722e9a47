/*
 * Holds a large sync reply of 21 fields under tags 0 to 20, mixing nested structs, struct and
 * string arrays, a map from Integer to QuoteRecord arrays, strings, an int and two booleans, and
 * converts it to and from the tagged stream. writeTo and readFrom walk the tags in the same
 * ascending order, and each field must keep one tag in both. Only header is read with the flag set
 * to true. Every array, struct and map field is read by passing a static default shared by all
 * instances, filled in the static block at the end.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class SyncResponse extends TafStruct {

    /**
     * Tag 0; unlike the other struct and array fields it is written without a null check and read
     * with the flag set to true.
     */
    public ResultBundle header;

    public DetailRecord[] items;

    public StringPair extra;

    /**
     * Same element type as header but stored as an array at tag 3, read through its own default
     * defaultHeaders.
     */
    public ResultBundle[] headers;

    public QuoteRecord[] entries;

    public VersionInfo[] groups;

    public int count;

    public String[] names;

    public String[] ids;

    public String title;

    public boolean flag;

    /**
     * entries at tag 4 and the four arrays at tags 11 to 14 share the QuoteRecord type, yet each
     * is read through its own static default array.
     */
    public QuoteRecord[] primaryEntries;

    public QuoteRecord[] secondaryEntries;

    public QuoteRecord[] tertiaryEntries;

    public QuoteRecord[] quaternaryEntries;

    public String[] labels;

    /**
     * Tag 16; each map value is a whole QuoteRecord array, so the read default must hold an array
     * value, not a single record.
     */
    public Map<Integer, QuoteRecord[]> entryMap;

    public String content;

    public String summary;

    public String source;

    public boolean enabled;

    /**
     * A new instance has every struct, array and map field null, empty title, content, summary and
     * source, count 0, flag false and enabled true.
     */
    public SyncResponse() {
        header = null;
        items = null;
        extra = null;
        headers = null;
        entries = null;
        groups = null;
        count = 0;
        names = null;
        ids = null;
        title = "";
        flag = false;
        primaryEntries = null;
        secondaryEntries = null;
        tertiaryEntries = null;
        quaternaryEntries = null;
        labels = null;
        entryMap = null;
        content = "";
        summary = "";
        source = "";
        enabled = true;
    }

    public SyncResponse(ResultBundle header, DetailRecord[] items, StringPair extra, ResultBundle[] headers, QuoteRecord[] entries, VersionInfo[] groups, int count, String[] names, String[] ids, String title, boolean flag, QuoteRecord[] primaryEntries, QuoteRecord[] secondaryEntries, QuoteRecord[] tertiaryEntries, QuoteRecord[] quaternaryEntries, String[] labels, Map<Integer, QuoteRecord[]> entryMap, String content, String summary, String source, boolean enabled) {
        this.header = header;
        this.items = items;
        this.extra = extra;
        this.headers = headers;
        this.entries = entries;
        this.groups = groups;
        this.count = count;
        this.names = names;
        this.ids = ids;
        this.title = title;
        this.flag = flag;
        this.primaryEntries = primaryEntries;
        this.secondaryEntries = secondaryEntries;
        this.tertiaryEntries = tertiaryEntries;
        this.quaternaryEntries = quaternaryEntries;
        this.labels = labels;
        this.entryMap = entryMap;
        this.content = content;
        this.summary = summary;
        this.source = source;
        this.enabled = enabled;
    }

    /**
     * Null fields other than header are left out, while count at tag 6, flag at tag 10 and enabled
     * at tag 20 are always written. Tracing a new instance: only the calls for tags 0, 6, 9, 10,
     * 17, 18, 19 and 20 run, since title, content, summary and source start as empty strings and
     * everything else nullable starts null.
     */
    @Override
    public void writeTo(TafOutputStream out) {
        out.begin(this.extraData);
        out.write(header, 0);
        if (items != null) {
            out.write(items, 1);
        }
        if (extra != null) {
            out.write(extra, 2);
        }
        if (headers != null) {
            out.write(headers, 3);
        }
        if (entries != null) {
            out.write(entries, 4);
        }
        if (groups != null) {
            out.write(groups, 5);
        }
        out.write(count, 6);
        if (names != null) {
            out.write(names, 7);
        }
        if (ids != null) {
            out.write(ids, 8);
        }
        if (title != null) {
            out.writeString(title, 9);
        }
        out.write(flag, 10);
        if (primaryEntries != null) {
            out.write(primaryEntries, 11);
        }
        if (secondaryEntries != null) {
            out.write(secondaryEntries, 12);
        }
        if (tertiaryEntries != null) {
            out.write(tertiaryEntries, 13);
        }
        if (quaternaryEntries != null) {
            out.write(quaternaryEntries, 14);
        }
        if (labels != null) {
            out.write(labels, 15);
        }
        if (entryMap != null) {
            out.write(entryMap, 16);
        }
        if (content != null) {
            out.writeString(content, 17);
        }
        if (summary != null) {
            out.writeString(summary, 18);
        }
        if (source != null) {
            out.writeString(source, 19);
        }
        out.write(enabled, 20);
        out.end();
    }

    /**
     * Reads follow the same ascending order as writeTo; count, flag and enabled pass their current
     * values as the first argument, strings are read by tag alone, and extraData keeps what end()
     * returns for the next begin().
     */
    @Override
    public void readFrom(TafInputStream in) {
        in.begin();
        header = in.readStruct(defaultHeader, 0, true);
        items = in.read(defaultItems, 1, false);
        extra = in.readStruct(defaultExtra, 2, false);
        headers = in.read(defaultHeaders, 3, false);
        entries = in.read(defaultEntries, 4, false);
        groups = in.read(defaultGroups, 5, false);
        count = in.read(count, 6, false);
        names = in.read(defaultNames, 7, false);
        ids = in.read(defaultIds, 8, false);
        title = in.readString(9, false);
        flag = in.read(flag, 10, false);
        primaryEntries = in.read(defaultPrimaryEntries, 11, false);
        secondaryEntries = in.read(defaultSecondaryEntries, 12, false);
        tertiaryEntries = in.read(defaultTertiaryEntries, 13, false);
        quaternaryEntries = in.read(defaultQuaternaryEntries, 14, false);
        labels = in.read(defaultLabels, 15, false);
        entryMap = in.read(defaultEntryMap, 16, false);
        content = in.readString(17, false);
        summary = in.readString(18, false);
        source = in.readString(19, false);
        enabled = in.read(enabled, 20, false);
        extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }

    /**
     * {@link #header} 默认值
     */
    static ResultBundle defaultHeader = new ResultBundle();

    /**
     * {@link #items} 默认值
     */
    static DetailRecord[] defaultItems = new DetailRecord[1];

    /**
     * {@link #extra} 默认值
     */
    static StringPair defaultExtra = new StringPair();

    /**
     * {@link #headers} 默认值
     */
    static ResultBundle[] defaultHeaders = new ResultBundle[1];

    /**
     * {@link #entries} 默认值
     */
    static QuoteRecord[] defaultEntries = new QuoteRecord[1];

    /**
     * {@link #groups} 默认值
     */
    static VersionInfo[] defaultGroups = new VersionInfo[1];

    /**
     * {@link #names} 默认值
     */
    static String[] defaultNames = new String[1];

    /**
     * {@link #ids} 默认值
     */
    static String[] defaultIds = new String[1];

    /**
     * {@link #primaryEntries} 默认值
     */
    static QuoteRecord[] defaultPrimaryEntries = new QuoteRecord[1];

    /**
     * {@link #secondaryEntries} 默认值
     */
    static QuoteRecord[] defaultSecondaryEntries = new QuoteRecord[1];

    /**
     * {@link #tertiaryEntries} 默认值
     */
    static QuoteRecord[] defaultTertiaryEntries = new QuoteRecord[1];

    /**
     * {@link #quaternaryEntries} 默认值
     */
    static QuoteRecord[] defaultQuaternaryEntries = new QuoteRecord[1];

    /**
     * {@link #labels} 默认值
     */
    static String[] defaultLabels = new String[1];

    /**
     * {@link #entryMap} 默认值
     */
    static Map<Integer, QuoteRecord[]> defaultEntryMap = new HashMap<>();

    static {
        // Fills slot 0 of each default array, since new object arrays start with a null element;
        // string arrays get an empty string and struct arrays a fresh instance.
        defaultItems[0] = new DetailRecord();
        defaultHeaders[0] = new ResultBundle();
        defaultEntries[0] = new QuoteRecord();
        defaultGroups[0] = new VersionInfo();
        defaultNames[0] = "";
        defaultIds[0] = "";
        defaultPrimaryEntries[0] = new QuoteRecord();
        defaultSecondaryEntries[0] = new QuoteRecord();
        defaultTertiaryEntries[0] = new QuoteRecord();
        defaultQuaternaryEntries[0] = new QuoteRecord();
        defaultLabels[0] = "";
        // The map default needs its own one-element QuoteRecord array as the value, stored under
        // key 0, so its value type matches that of entryMap.
        QuoteRecord[] quoteRecords = new QuoteRecord[1];
        quoteRecords[0] = new QuoteRecord();
        defaultEntryMap.put(0, quoteRecords);
    }
}
