package com.velrodor.common.theme.model;

/**
 * 股票的标签
 */
public class LabelInfo {
    /** 股票市场 */
    public int market;
    /** 标签代码 */
    public String code;
    /** 标签名称 */
    public String name;
    /** 标签所属市场 */
    public String labelMarket;
    /** 标签描述 */
    public String description;
    /** 标签类型 */
    public String type;
    /** 标签级别 */
    public int level;
}
