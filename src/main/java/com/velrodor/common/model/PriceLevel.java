/*
 * Plain data holder for one price level: label, level index, price, volume and remark.
 */
package com.velrodor.common.model;

public class PriceLevel {

    public String label;
    public int level;
    public double price;
    public double volume;
    public String remark;

}
