package com.velrodor.sdk.model;

import com.velrodor.taf.protocol3.FloatPoint;

/**
 * 价格区间对象
 *
 * @see NewsItem#priceRange
 */
public class Offset {
    /** 最低价 */
    public float low;
    /** 最高价 */
    public float high;

    /**
     * A null point leaves both low and high at 0.
     */
    public Offset(FloatPoint point) {
        low = 0.f;
        high = 0.f;
        if (point != null) {
            low = point.xValue;
            high = point.yValue;
        }
    }
}
