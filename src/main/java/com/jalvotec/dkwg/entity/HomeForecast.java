/*
 * Holds one forecast record: dates as long values, up and down bonus floats, and up and down
 * counts.
 */
package com.jalvotec.dkwg.entity;

public class HomeForecast {
    public int id;
    public long forecast_date;
    public float upBonus;
    public float downBonus;
    public int up_num;
    public int down_num;
    public int status;
    public long create_time;
}
