package com.velrodor.taf.news;

import java.io.Serializable;

/**
 * 排序类型
 */
public final class SortOrder implements Serializable {
    /**
     * 升序
     */
    public static final int ASC = 0;

    /**
     * 降序
     */
    public static final int DESC = 1;
}
