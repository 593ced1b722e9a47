/*
 * Holds one VIP zone entry's title, icon, action and profile.
 */
package com.jalvotec.dkwg.entity;

public class HomeVipZone {
    public String title;
    public String icon;
    public String action;
    public String profile;
}
