/*
 * Groups StockDetailList values by integer key and carries the map under tag 1, two levels of
 * nesting above StockDetail. writeTo omits a null map, and readFrom reads tag 1 back and stores
 * the returned map.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * 分组股票代码记录集
 */
public final class StockGroupMap extends TafStruct {

    /**
     * 分组数据集
     */
    public Map<Integer, StockDetailList> groups = null;

    /**
     * Shared one-entry placeholder, key 0 to an empty StockDetailList, passed to the stream for
     * tag 1.
     */
    static Map<Integer, StockDetailList> defaultGroups = new HashMap<>();

    static {
        defaultGroups.put(0, new StockDetailList());
    }

    public StockGroupMap() {
    }

    public StockGroupMap(Map<Integer, StockDetailList> groups) {
        this.groups = groups;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        if (groups != null) {
            os.write(groups, 1);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        groups = is.read(defaultGroups, 1, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
