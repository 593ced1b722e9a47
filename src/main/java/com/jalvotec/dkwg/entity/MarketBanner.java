/*
 * Public-field value for one banner entry, filled by its single constructor from a value, a top
 * flag, a type, a code and a tag.
 */
package com.jalvotec.dkwg.entity;

public class MarketBanner {
    public String type;
    public float percent;
    public float value;
    public boolean top;
    public String code;
    public String tag;
    /**
     * percent is not among the parameters, so it stays 0.0f.
     */
    public MarketBanner(float value,boolean top,String type,String code,String tag) {
        this.value=value;
        this.top=top;
        this.type=type;
        this.code =code;
        this.tag = tag;
    }
}
