/*
 * Encodes a classification tag as a short level at tag 1, a label string at tag 2 and a
 * string-to-string attribute map at tag 3. level is always written, while label and attributes are
 * written only when not null. readFrom reads the three tags in the same order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * 分类标签
 */
public final class TagRecord extends TafStruct {

    /**
     * 标签级别
     */
    public short level = 0;
    /**
     * 标签
     */
    public String label = "";
    /**
     * 标签属性
     */
    public Map<String, String> attributes = null;

    /**
     * Shared placeholder map with one empty key and an empty value, passed to the stream for tag
     * 3.
     */
    static Map<String, String> defaultAttributes = new HashMap<>();

    static {
        defaultAttributes.put("", "");
    }

    public TagRecord() {
    }

    public TagRecord(short level, String label, Map<String, String> attributes) {
        this.level = level;
        this.label = label;
        this.attributes = attributes;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        os.write(level, 1);
        if (label != null) {
            os.writeString(label, 2);
        }
        if (attributes != null) {
            os.write(attributes, 3);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        level = is.read(level, 1, false);
        label = is.readString(2, false);
        attributes = is.read(defaultAttributes, 3, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
