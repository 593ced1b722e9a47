/*
 * Copies one ContentInfo into a notice, each field taken from a differently named source field,
 * for example title from id and url from title; images refers to the same tags array, not a copy.
 */
package com.velrodor.sdk.model;

import com.velrodor.taf.protocol4.ContentInfo;

/**
 * 资讯对象
 * 
 * <p> 用于保存资讯的标题, 作者, 来源等信息</p>
 */

public class Notice {
    /** 类型 */
    public int type;
    /** 标题 */
    public String title;
    /** 作者 */
    public String author;
    /** 来源 */
    public String source;
    /** 内容 */
    public String content;
    /** 摘要 */
    public String summary;
    /** URL */
    public String url;
    /** 图片 */
    public String[] images;
    
    public Notice(ContentInfo info) {
        title = info.id;
        url = info.title;
        summary = info.url;
        content = info.source;
        
        author = info.summary;
        type = info.type;
        images = info.tags;
        source = info.extra;
    }
}
