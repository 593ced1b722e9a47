/*
 * Pairs a short category and a name with a map from integer keys to IndexValues, and encodes them
 * under tags 1, 2 and 3. writeTo always writes category but drops name or indexes when they are
 * null. readFrom reads the same three tags in the same order, so each tag number must match in
 * both methods.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * 指数数据集记录，包含类别、名称及指数数据
 */
public final class IndexRecord extends TafStruct {

    /**
     * 类别
     */
    public short category = 0;

    /**
     * 名称
     */
    public String name = "";

    /**
     * 指数数据集
     */
    public Map<Integer, IndexValues> indexes = null;

    /**
     * Shared one-entry map, key 0 to an empty IndexValues. readFrom passes it to the stream for
     * tag 3, and it is never changed here.
     */
    static Map<Integer, IndexValues> defaultIndexes = new HashMap<>();

    static {
        defaultIndexes.put(0, new IndexValues());
    }

    public IndexRecord() {
    }

    public IndexRecord(short category, String name, Map<Integer, IndexValues> indexes) {
        this.category = category;
        this.name = name;
        this.indexes = indexes;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        os.write(category, 1);
        if (name != null) {
            os.writeString(name, 2);
        }
        if (indexes != null) {
            os.write(indexes, 3);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        category = is.read(category, 1, false);
        name = is.readString(2, false);
        indexes = is.read(defaultIndexes, 3, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
