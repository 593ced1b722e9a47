package com.velrodor.taf.news;

import java.io.Serializable;

/**
 * 返回内容的类型
 */
public final class ContentType implements Serializable {
    /**
     * 纯文本
     */
    public static final int TEXT = 0;

    /**
     * 图片
     */
    public static final int IMAGE = 1;

    /**
     * 视频
     */
    public static final int VIDEO = 2;
}
