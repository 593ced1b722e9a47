/*
 * Holds one VIP zone entry with image, name, button text and update time.
 */
package com.jalvotec.dkwg.entity;

public class HomeVipZoneNew {
    public String action;
    public String image;
    public String name;
    public String btnTxt;
    public String profile;
    public String updateTime;
}
