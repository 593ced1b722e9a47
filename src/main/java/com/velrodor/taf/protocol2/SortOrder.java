package com.velrodor.taf.protocol2;

import java.io.Serializable;

/**
 * 排序方向
 */
public final class SortOrder implements Serializable {

    /**
     * 不排序
     */
    public static final int ORDER_NONE = 0;
    /**
     * 递增排序
     */
    public static final int ORDER_ASC = 1;
    /**
     * 递减排序
     */
    public static final int ORDER_DESC = 2;
}
