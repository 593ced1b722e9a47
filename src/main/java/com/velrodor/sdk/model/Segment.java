package com.velrodor.sdk.model;

import com.velrodor.taf.protocol3.VersionInfo;
import com.velrodor.taf.protocol4.SimpleRecord;

/**
 * 分段对象
 * 
 * <p>保存分段信息对象</p>
 *
 */
public class Segment {
    /** 开始 */
    public int start;
    /** 分割点 */
    public int end;
    /** 标签 */
    public String label;

    public Segment() {
        start = 0;
        end = 0;
        label = "";
    }
    
    public Segment(VersionInfo info) {
        this();
        if (info != null) {
            start = info.major;
            end = info.minor;
            label = info.label;
        }
    }
    
    /**
     * Unlike the VersionInfo form, a null info throws instead of leaving the defaults.
     */
    public Segment(SimpleRecord info) {
        this();
        start = info.id;
        end = info.count;
        label = info.label;
    }
}
