/*
 * Holds an int code, a title and a detail, set once through the only constructor in that order.
 */
package com.velrodor.sdk.model;

/**
 * 资讯数据对象
 */
public class TextItem {
    /** 编码 */
    public int code;
    /** 标题 */
    public String title;
    /** 内容描述 */
    public String detail;
    
    public TextItem(int c, String t, 
        String d) {
        code = c;
        title = t;
        detail = d;
    }
}
