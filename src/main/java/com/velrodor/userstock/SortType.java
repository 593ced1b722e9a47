/*
 * Integer codes for sort order: 1 ascending, 2 descending, 3 default.
 */
package com.velrodor.userstock;

import java.io.Serializable;

/**
 * 排序类型
 */
public final class SortType implements Serializable {
    public static final int ASC = 1;
    public static final int DESC = 2;
    public static final int DEFAULT = 3;
}
