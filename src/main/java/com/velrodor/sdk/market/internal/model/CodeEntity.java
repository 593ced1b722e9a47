/*
 * Mutable record for one security in a code table. Every field defaults to zero or the empty
 * string, except tags, which starts as null. copy() duplicates the record field by field.
 */
package com.velrodor.sdk.market.internal.model;

/**
 * 码表中的一条证券
 */
public final class CodeEntity {
    /** 市场代码 */
    public int setCode = 0;
    /** 证券代码 */
    public String code = "";
    /** 规范化的代码, 搜索用 */
    public String normalizedCode = "";
    /** 证券名称 */
    public String name = "";
    /** 规范化的名称, 搜索用 */
    public String normalizedName = "";
    /** 拼音 */
    public String pinyin = "";
    /** 证券类别 */
    public int category = 0;
    /** 价格精度 */
    public int precise = 0;
    /** 证券状态 */
    public int status = 0;
    /** 曾用名ID */
    public int usedNameId = 0;
    /** 原始类别 */
    public int origCategory = 0;
    /** 币种单位 */
    public int unit = 0;
    /** 码表市场 */
    public int market = 0;
    /** 描述 */
    public String desc = "";
    public String normalizedDesc = "";
    /** 标签 */
    public String[] tags = null;
    public int subTypeCode = 0;
    public int kind = 0;
    public int level = 0;
    public int exchangeCode = 0;
    /** 0为主条目, 附加条目从1起 */
    public int childIndex = 0;

    /**
     * @return 字段相同的副本; tags数组与原对象共用
     */
    public CodeEntity copy() {
        // The copy is shallow. The Strings are immutable, so sharing them costs nothing. The tags
        // array is the same object in both entities, though, so writing an element through either
        // one changes what the other sees. Reassigning tags on one entity does not affect the
        // other.
        CodeEntity copy = new CodeEntity();
        copy.setCode = setCode;
        copy.code = code;
        copy.normalizedCode = normalizedCode;
        copy.name = name;
        copy.normalizedName = normalizedName;
        copy.pinyin = pinyin;
        copy.category = category;
        copy.precise = precise;
        copy.status = status;
        copy.usedNameId = usedNameId;
        copy.origCategory = origCategory;
        copy.unit = unit;
        copy.market = market;
        copy.desc = desc;
        copy.normalizedDesc = normalizedDesc;
        // Only the array reference is copied here, not its elements.
        copy.tags = tags;
        copy.subTypeCode = subTypeCode;
        copy.kind = kind;
        copy.level = level;
        copy.exchangeCode = exchangeCode;
        copy.childIndex = childIndex;
        return copy;
    }
}
