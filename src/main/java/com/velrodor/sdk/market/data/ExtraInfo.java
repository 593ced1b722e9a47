/*
 * Holds a flag, a text and two SparseArrays keyed by int, each mapping to an array of SummaryLevel
 * entries made of five strings.
 */
package com.velrodor.sdk.market.data;

import android.util.SparseArray;

/**
 * 扩展配置 (DataConverter.toExtendedDataList)
 */
public class ExtraInfo {
    public short flag;
    public String text;
    /** 按市场的条目 */
    public SparseArray<SummaryLevel[]> entries;
    public SparseArray<SummaryLevel[]> extras;

    public static class SummaryLevel {
        public String code;
        public String name;
        public String market;
        public String category;
        public String remark;
    }
}
