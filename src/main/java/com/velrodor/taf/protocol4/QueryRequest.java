/*
 * Paged query struct with type, page index, page size, timestamp, keyword, a two-level filter map
 * and an options struct under tags 0 to 6. writeTo and readFrom process the tags in the same
 * order. The static block builds the one-entry map and the SnapshotInfo that readFrom passes into
 * the codec for tags 5 and 6.
 */
package com.velrodor.taf.protocol4;

import java.util.HashMap;
import java.util.Map;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 分页 请求
 */
public final class QueryRequest extends TafStruct {
    /**
     * Template of the map shape Integer to (String to LabeledValue), holding one entry 0 to ("" to
     * new LabeledValue()). It is used only as the first argument of readObject for tag 5.
     */
    static Map<Integer, Map<String, LabeledValue>> defaultMap;
    static SnapshotInfo defaultInfo;

    static {
        defaultMap = new HashMap<Integer, Map<String, LabeledValue>>();
        Integer _key0 = 0;
        Map<String, LabeledValue> _value0 = new HashMap<String, LabeledValue>();
        String _key1 = "";
        _value0.put(_key1, new LabeledValue());
        defaultMap.put(_key0, _value0);

        defaultInfo = new SnapshotInfo();
    }

    /**
     * 类型
     */
    public int type;
    /**
     * 第几页
     */
    public int pageIndex;
    /**
     * 分页大小
     */
    public int pageSize;
    /**
     * 时间
     */
    public long timestamp;
    /**
     * 搜索关键字
     */
    public String keyword;
    /**
     * 过滤
     */
    public Map<Integer, Map<String, LabeledValue>> filters;
    /**
     * 设置属性
     */
    public SnapshotInfo options;

    /**
     * filters and options start as null, so a default query writes tags 0 to 4 only.
     */
    public QueryRequest() {
        type = 0;
        pageIndex = 0;
        pageSize = 0;
        timestamp = 0L;
        keyword = "";
        filters = null;
        options = null;
    }

    public QueryRequest(int type, int pageIndex, int pageSize, long timestamp, String keyword, Map<Integer, Map<String, LabeledValue>> filters, SnapshotInfo options) {
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.timestamp = timestamp;
        this.keyword = keyword;
        this.filters = filters;
        this.options = options;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);

        oos.writeInt(type, 0);

        oos.writeInt(pageIndex, 1);

        oos.writeInt(pageSize, 2);

        // timestamp is a long and goes through writeLong and readLong at tag 3; the three ints
        // before it use writeInt and readInt.
        oos.writeLong(timestamp, 3);

        if (null != keyword) {
            oos.writeString(keyword, 4);
        }

        // The filter map and the options struct are each written only when non-null.
        if (null != filters) {
            oos.writeMap(filters, 5);
        }

        if (null != options) {
            oos.writeStruct(options, 6);
        }

        oos.endStruct();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        type = ios.readInt(type, 0, false);

        pageIndex = ios.readInt(pageIndex, 1, false);

        pageSize = ios.readInt(pageSize, 2, false);

        timestamp = ios.readLong(timestamp, 3, false);

        keyword = ios.readString(4, false);

        // readObject returns its result untyped, which is why the method carries the unchecked
        // suppression. defaultMap supplies the key and value shape.
        filters = ios.readObject(defaultMap, 5, false);

        options = ios.readStruct(defaultInfo, 6, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {

    }
}
