package com.velrodor.taf.news;

import java.io.Serializable;

/**
 * 返回新闻列表的类型
 */
public final class ListType2 implements Serializable {
    /**
     * 全部返回
     */
    public static final int TYPE_NORMAL = 0;

    /**
     * 热点列表
     */
    public static final int TYPE_HOT = 1;

    /**
     * 最新列表
     */
    public static final int TYPE_LATEST = 2;

}
