package com.velrodor.common.theme.model;

/**
 * 盘口显示的股票标签行
 */
public class StockTag {
    /** 行的类型, 1到4 */
    public int type;
    /** 显示的文字 */
    public String text;
    /** 点击时使用的数据 */
    public Object tag;
}
