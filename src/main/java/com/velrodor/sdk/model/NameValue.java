package com.velrodor.sdk.model;

/**
 * 键值对对象
 * 
 * <p> 保存对象的键值对</p>
 */
public class NameValue {
    /** 键 */
    public String key;
    /** 值 */
    public String value;
}
