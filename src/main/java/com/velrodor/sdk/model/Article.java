package com.velrodor.sdk.model;

import java.util.List;

/**
 * 文章对象
 */
public class Article {
    /** 类型 */
    public int type;
    /** 时间戳 */
    public long timestamp;
    /** 文章标题 */
    public String title;
    /** 作者 */
    public String author;
    /** 来源 */
    public String source;
    /** 摘要 */
    public String summary;
    /** URL */
    public String link;
    /** 段落 */
    public List<Share> paragraphs;
    /** 附件列表 */
    public List<Attachment> attachments;
}
