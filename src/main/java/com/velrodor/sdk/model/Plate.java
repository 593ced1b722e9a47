/*
 * Copies four strings from a TagInfo: code from title, name from url, market from extra and remark
 * from key.
 */
package com.velrodor.sdk.model;

import com.velrodor.taf.protocol4.TagInfo;

/**
 * 板块信息对象
 */
public class Plate {
    /** 板块代码 */
    public String code;
    /** 板块名称 */
    public String name;
    /** 所属市场 */
    public String market;
    /** 提示备注 */
    public String remark;
    
    public Plate(TagInfo info) {
        code = info.title;
        name = info.url;
        market = info.extra;
        remark = info.key;
    }
}
