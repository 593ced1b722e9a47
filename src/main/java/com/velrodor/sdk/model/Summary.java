/*
 * Built only within this package from a TextTriple: title, subtitle and url take its key, value
 * and extra, replacing the empty defaults.
 */
package com.velrodor.sdk.model;

import com.velrodor.taf.protocol4.TextTriple;

/**
 * 摘要信息对象
 * 
 * @see NewsItem#summaries
 */
public class Summary {
    /** 标题 */
    public String title;
    /** 介绍 */
    public String subtitle;
    /** URL */
    public String url;
    
    Summary(TextTriple triple) {
        title = "";
        subtitle = "";
        url = "";
        title = triple.key;
        subtitle = triple.value;
        url = triple.extra;
    }
}
