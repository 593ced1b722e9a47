/*
 * Bundles four string-keyed maps into one struct: SummaryRecord at tag 0, GroupListRecord at tag
 * 1, GroupRecord at tag 2 and NodeRecord at tag 3. writeTo writes each map with writeMap and skips
 * any map that is null. readFrom reads them with readObject, passing a static sample map for each
 * tag so the reader gets the key and value types. The reads keep the same order as writeTo,
 * between startStruct and endStruct.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class ResultMaps extends TafStruct {

    /**
     * Each sample map holds one entry whose value is a fresh record. The map serves only as a type
     * template for readObject and is shared by all instances.
     */
    static Map<String, SummaryRecord> defaultSummaryByKey = new HashMap<>();

    static {
        defaultSummaryByKey.put("", new SummaryRecord());
    }

    static Map<String, GroupListRecord> defaultGroupListByKey = new HashMap<>();

    static {
        defaultGroupListByKey.put("", new GroupListRecord());
    }

    static Map<String, GroupRecord> defaultGroupByKey = new HashMap<>();

    static {
        defaultGroupByKey.put("", new GroupRecord());
    }

    static Map<String, NodeRecord> defaultNodeByKey = new HashMap<>();

    static {
        defaultNodeByKey.put("", new NodeRecord());
    }

    public Map<String, SummaryRecord> summaryByKey = null;

    public Map<String, GroupListRecord> groupListByKey = null;

    public Map<String, GroupRecord> groupByKey = null;

    public Map<String, NodeRecord> nodeByKey = null;

    public ResultMaps() {
    }

    public ResultMaps(Map<String, SummaryRecord> summaryByKey, Map<String, GroupListRecord> groupListByKey, Map<String, GroupRecord> groupByKey, Map<String, NodeRecord> nodeByKey) {
        this.summaryByKey = summaryByKey;
        this.groupListByKey = groupListByKey;
        this.groupByKey = groupByKey;
        this.nodeByKey = nodeByKey;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(tag);
        // A ResultMaps with only summaryByKey set writes tag 0 alone.
        if (summaryByKey != null) {
            jceOutputStream.writeMap(summaryByKey, 0);
        }
        if (groupListByKey != null) {
            jceOutputStream.writeMap(groupListByKey, 1);
        }
        if (groupByKey != null) {
            jceOutputStream.writeMap(groupByKey, 2);
        }
        if (nodeByKey != null) {
            jceOutputStream.writeMap(nodeByKey, 3);
        }
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        summaryByKey = jceInputStream.readObject(defaultSummaryByKey, 0, false);
        groupListByKey = jceInputStream.readObject(defaultGroupListByKey, 1, false);
        groupByKey = jceInputStream.readObject(defaultGroupByKey, 2, false);
        nodeByKey = jceInputStream.readObject(defaultNodeByKey, 3, false);
        tag = jceInputStream.endStruct();
    }
}
