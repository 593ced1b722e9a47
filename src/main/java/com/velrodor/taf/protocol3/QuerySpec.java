/*
 * Describes a query of ten fields under tags 0 to 9: a SyncResponse header, offset, limit, a long
 * since, five optional arrays and a boolean enabled. Tags 0 to 3 are written without null checks
 * and read with true. Each array at tags 4 to 8 is skipped on write when null and read with false.
 * The static block prepares one shared instance or one-element array for each struct or array tag.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class QuerySpec extends TafStruct {

  static SyncResponse defaultHeader;
    static QuoteRecord[] defaultFilters;
    static QuoteRecord[] defaultSorts;
    static VersionInfo[] defaultGroups;
    static VersionInfo[] defaultAggregates;
    static int[] defaultIds;

    /**
     * The defaults come from field initializers, so the empty constructor leaves header and the
     * arrays null, the numbers 0 and enabled true.
     */
    public SyncResponse header = null;
    public int offset = 0;
    public int limit = 0;
    public long since = 0;
    public QuoteRecord[] filters = null;
    public QuoteRecord[] sorts = null;
    public VersionInfo[] groups = null;
    public VersionInfo[] aggregates = null;
    public int[] ids = null;
    /**
     * Tag 9 is written unconditionally, so a fresh QuerySpec sends true there.
     */
    public boolean enabled = true;

    public QuerySpec() {
    }

    /**
     * Every argument overwrites its initializer default, and any null array passed in drops its
     * tag on write.
     */
    public QuerySpec(SyncResponse header, int offset, int limit, long since, QuoteRecord[] filters, QuoteRecord[] sorts, VersionInfo[] groups, VersionInfo[] aggregates, int[] ids, boolean enabled) {
        this.header = header;
        this.offset = offset;
        this.limit = limit;
        this.since = since;
        this.filters = filters;
        this.sorts = sorts;
        this.groups = groups;
        this.aggregates = aggregates;
        this.ids = ids;
        this.enabled = enabled;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.write(header, 0);
        output.write(offset, 1);
        output.write(limit, 2);
        output.write(since, 3);
        if(filters != null) {
            output.write(filters, 4);
        }
        if(sorts != null) {
            output.write(sorts, 5);
        }
        if(groups != null) {
            output.write(groups, 6);
        }
        if(aggregates != null) {
            output.write(aggregates, 7);
        }
        if(ids != null) {
            output.write(ids, 8);
        }
        output.write(enabled, 9);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        // For example, with only filters and ids non-null, the written tags are 0 to 4, 8 and 9,
        // and readFrom still reassigns every field, including sorts, groups and aggregates.
        input.begin();
        header = input.readStruct(defaultHeader, 0, true);
        offset = input.read(offset, 1, true);
        limit = input.read(limit, 2, true);
        since = input.read(since, 3, true);
        filters = input.read(defaultFilters, 4, false);
        sorts = input.read(defaultSorts, 5, false);
        groups = input.read(defaultGroups, 6, false);
        aggregates = input.read(defaultAggregates, 7, false);
        ids = input.read(defaultIds, 8, false);
        // enabled passes its current value as the first argument, which is true on a fresh
        // instance.
        enabled = input.read(enabled, 9, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {

    }

    static {
        // filters and sorts share the element type QuoteRecord, and groups and aggregates share
        // VersionInfo, yet each tag gets its own array and instance.
        defaultHeader = new SyncResponse();
        defaultFilters = new QuoteRecord[1];
        defaultFilters[0] = new QuoteRecord();
        defaultSorts = new QuoteRecord[1];
        defaultSorts[0] = new QuoteRecord();
        defaultGroups = new VersionInfo[1];
        defaultGroups[0] = new VersionInfo();
        defaultAggregates = new VersionInfo[1];
        defaultAggregates[0] = new VersionInfo();
        defaultIds = new int[1];
        defaultIds[0] = 0;
    }
}
