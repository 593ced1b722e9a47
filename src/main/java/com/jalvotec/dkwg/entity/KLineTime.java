package com.jalvotec.dkwg.entity;

/**
 * Public-field record for one time point: a long time, five float figures and an int color.
 */
public class KLineTime {
    public long time;
    public float price;
    public float volume;
    public float avg;
    public float close;
    public float volumePrice;
    public int color;
}
