/*
 * Encodes a string key, a string value and a string-to-string map of extra fields under tags 1, 2
 * and 3. writeTo skips any of the three that is null, so only non-null fields reach the stream.
 * readFrom reads the three tags in the same order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * 键值对
 */
public final class KeyValueRecord extends TafStruct {

    /**
     * 键
     */
    public String key = "";
    /**
     * 值
     */
    public String value = "";
    /**
     * 附加字段
     */
    public Map<String, String> extras = null;

    /**
     * Shared one-entry map holding an empty key and an empty value, passed to the stream when tag
     * 3 is read. No method here changes it.
     */
    static Map<String, String> defaultExtras = new HashMap<>();

    static {
        defaultExtras.put("", "");
    }

    public KeyValueRecord() {
    }

    public KeyValueRecord(String key, String value, Map<String, String> extras) {
        this.key = key;
        this.value = value;
        this.extras = extras;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        if (key != null) {
            os.writeString(key, 1);
        }
        if (value != null) {
            os.writeString(value, 2);
        }
        if (extras != null) {
            os.write(extras, 3);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        key = is.readString(1, false);
        value = is.readString(2, false);
        extras = is.read(defaultExtras, 3, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
