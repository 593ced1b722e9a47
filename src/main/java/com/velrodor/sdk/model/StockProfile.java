/*
 * Copies five strings from an ItemInfo, taking code from key, name from title, market from url,
 * sector from desc and industry from extra.
 */
package com.velrodor.sdk.model;

import com.velrodor.taf.protocol4.ItemInfo;

/**
 * 股票配置信息对象
 * 
 * <p> 保存股票配置信息, 如行业, 板块等</p>
 */
public class StockProfile {
    /** 代码 */
    public String code;
    /** 名称 */
    public String name;
    /** 所属市场 */
    public String market;
    /** 所属板块 */
    public String sector;
    /** 所属行业 */
    public String industry;
    
    public StockProfile(ItemInfo item) {
        code = item.key;
        name = item.title;
        market = item.url;
        sector = item.desc;
        industry = item.extra;
    }
}
