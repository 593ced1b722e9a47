/*
 * Holds one chart series; the constructor sets empty text, zero counts and a null values array.
 */
package com.velrodor.sdk.model;

/**
 * 序列图表数据对象
 */
public class SeriesData {
    /** 文本数据 */
    public String text;
    /** 数据个数 */
    public int count;
    /** 数据列表 */
    public int values[];
    /** 数据总个数 */
    public int total;
    
    public SeriesData() {
        text = "";
        count = 0;
        values = null;
        total = 0;
    }
}
