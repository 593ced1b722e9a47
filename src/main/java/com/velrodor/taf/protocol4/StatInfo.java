/*
 * Carries one statistic: a string key and value under tags 0 and 1, and a long count under tag 2.
 * writeTo and readFrom use the same tags in the same order.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 统计信息
 */
public final class StatInfo extends TafStruct {
    /**
     * 键名
     */
    public String key;
    /**
     * 值名
     */
    public String value;
    /**
     * 计数
     */
    public long count;

    /**
     * Both strings start empty and count starts at 0L, so a default instance writes all three
     * tags.
     */
    public StatInfo() {
        key = "";
        value = "";
        count = 0L;
    }

    public StatInfo(String key, String value, long count) {
        this.key = key;
        this.value = value;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);

        if (null != key) {
            oos.writeString(key, 0);
        }

        if (null != value) {
            oos.writeString(value, 1);
        }

        // count is a primitive long and is written on every call. The two strings are skipped when
        // null.
        oos.writeLong(count, 2);

        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        key = ios.readString(0, false);

        value = ios.readString(1, false);

        // The current count is passed into readLong together with tag 2.
        count = ios.readLong(count, 2, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {

    }
}
