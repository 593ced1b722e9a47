/*
 * Encodes three strings at tags 1 to 3, leaving tag 0 unused; each is written only when non-null,
 * so a null field leaves its tag out of the output.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 三字符串结构体
public final class TripleStringStruct extends TafStruct {
    /**
     * All three start as empty strings, so a fresh instance passes every null check and writes all
     * three tags.
     */
    public String key = "";    // 第一个字段
    public String value = "";  // 第二个字段
    public String tag = "";    // 第三个字段

    public TripleStringStruct() {}

    public TripleStringStruct(String key, String value, String tag) {
        this.key = key;
        this.value = value;
        this.tag = tag;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (key != null) oos.writeString(key, 1);
        if (value != null) oos.writeString(value, 2);
        if (tag != null) oos.writeString(tag, 3);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        key = ois.readString(1, false);
        value = ois.readString(2, false);
        tag = ois.readString(3, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
