/*
 * Holds one tag as an int type, an int value and a text, built empty, from a VersionInfo or from a
 * SimpleRecord.
 */
package com.velrodor.sdk.model;

import com.velrodor.taf.protocol3.VersionInfo;
import com.velrodor.taf.protocol4.SimpleRecord;

/**
 * 标签对象
 * 
 * <p>保存标签的类型、值和文本</p>
 *
 */
public class Segment {
    /** 类型 */
    public int type;
    /** 值 */
    public int value;
    /** 文本 */
    public String text;

    public Segment() {
        type = 0;
        value = 0;
        text = "";
    }
    
    public Segment(VersionInfo info) {
        this();
        if (info != null) {
            type = info.major;
            value = info.minor;
            text = info.label;
        }
    }
    
    /**
     * Unlike the VersionInfo form, this constructor reads info without a null check, so info must
     * be non-null.
     */
    public Segment(SimpleRecord info) {
        this();
        type = info.id;
        value = info.count;
        text = info.label;
    }
}
