package com.velrodor.taf.constant;

/**
 * 接口分隔符常量
 */
public interface Delimiter {

    /**
     * 分隔符
     */
    String SEPARATOR = "_";
}
