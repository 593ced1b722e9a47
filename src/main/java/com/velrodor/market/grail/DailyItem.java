/*
 * Plain holder for one daily row: code, display name, value and rate.
 */
package com.velrodor.market.grail;

public class DailyItem {
    public int code;
    public String name;
    public double value;
    public float rate;
}
