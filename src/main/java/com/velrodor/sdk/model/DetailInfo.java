/*
 * Copies ten fields of a protocol StockDetail into a public-field object. The constructor is
 * package-private, so only code in com.velrodor.sdk.model can build one.
 */
package com.velrodor.sdk.model;

import com.velrodor.taf.protocol4.StockDetail;

/**
 * 附加信息对象
 *
 * @see NewsItem#attachments
 */
public class DetailInfo {
    /** 代码 */
    public String code;
    /** 标题 */
    public String title;
    /** 副标题 */
    public String subtitle;
    /** 标签 */
    public String tag;
    /** 来源 */
    public String source;
    /** 开始、结束时间 */
    public int startTime;
    public int endTime;
    /** 说明 */
    public String comment;
    public int rank;
    public int weight;

    /**
     * detail is read without a null check, so a null argument throws NullPointerException. The
     * Strings are shared by reference.
     */
    DetailInfo(StockDetail detail) {
        code = detail.code;
        title = detail.title;
        subtitle = detail.subtitle;
        tag = detail.tag;
        source = detail.source;
        startTime = detail.startTime;
        endTime = detail.endTime;
        comment = detail.comment;
        rank = detail.rank;
        weight = detail.weight;
    }
}
