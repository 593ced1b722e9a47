package com.velrodor.sdk.model;

import com.velrodor.taf.protocol4.StockInfo;

/**
 * 监听公告信息
 * 
 * <p> 保存监听公告信息列表, 如日期, 标题, 摘要, 链接等</p>
 */
public class Announcement {
    /** 标题 */
    public String title;
    /** 副标题 */
    public String subtitle;
    /** 摘要 */
    public String summary;
    /** 日期 */
    public String date;
    /** 链接 */
    public String link;
    /** 位置 */
    public int position;
    /** 类型 */
    public int type;
    /** 级别 */
    public int level;
    /** 内容 */
    public String content;
    /** 是否置顶 */
    public boolean pinned;
    
    /**
     * StockInfo fields are reused for other meanings: title comes from code, date from remark and
     * pinned from enabled.
     */
    public Announcement(StockInfo stock) {
        title = stock.code;
        subtitle = stock.name;
        summary = stock.market;
        type = stock.type;
        link = stock.desc;
        position = stock.status;
        
        level = stock.level;
        content = stock.tag;
        pinned = stock.enabled;
        date = stock.remark;
    }
}
