package com.velrodor.sdk.model;

import com.velrodor.taf.protocol3.FloatPoint;

/**
 * 偏移对象
 *
 * @see Stock2
 */
public class Offset {
    /** 宽度 */
    public float width;
    /** 高度 */
    public float height;

    /**
     * A null point leaves both width and height at 0.
     */
    public Offset(FloatPoint point) {
        width = 0.f;
        height = 0.f;
        if (point != null) {
            width = point.xValue;
            height = point.yValue;
        }
    }
}
