/*
 * Builds a brief record from either of two protocol types by copying three strings; the
 * ContentInfo form takes name from url and abbr from source, the ItemInfo form takes them from
 * desc and extra.
 */
package com.velrodor.sdk.model;

import com.velrodor.taf.protocol4.ContentInfo;
import com.velrodor.taf.protocol4.ItemInfo;

/**
 * 公司信息对象
 * 
 * <p> 公司简要介绍</p>
 */
public class BriefInfo {
    /** 代码 */
    public String code;
    /** 名称 */
    public String name;
    /** 缩写 */
    public String abbr;
    
    public BriefInfo(ContentInfo info) {
        code = info.title;
        name = info.url;
        abbr = info.source;
    }
    
    public BriefInfo(ItemInfo info) {
        code = info.title;
        name = info.desc;
        abbr = info.extra;
    }
}
