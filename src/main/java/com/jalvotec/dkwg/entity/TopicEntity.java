/*
 * Holds the sections of one home-screen payload: button lists, hot items, ads, VIP config, notices
 * and a live place. Each is reached through plain getters and setters with no logic between them.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class TopicEntity {

    /**
     * A second ButtonInfo list, kept apart from buttons; its accessors use the same spelling as
     * the field.
     */
    private List<ButtonInfo> bigbutuons;
    private List<ButtonInfo> buttons;
    private HotParentInfo hots;
    private List<AdsInfo> ads;
    private List<HomeVipZone>vipconfig;
    private List<HomePublicNotice> public_notice;
    /**
     * Public, unlike the other fields, so it can be read or set directly as well as through its
     * accessors.
     */
    public HomeLivePlace live_place;

    /**
     * Sits beside vipconfig with its own element type; the two lists are stored and returned
     * independently.
     */
    private List<HomeVipZoneNew>vipconfig_new;

    public List<HomeVipZoneNew> getVipconfig_new() {
        return vipconfig_new;
    }

    public void setVipconfig_new(List<HomeVipZoneNew> vipconfig_new) {
        this.vipconfig_new = vipconfig_new;
    }

    public HomeLivePlace getLive_place() {
        return live_place;
    }

    public void setLive_place(HomeLivePlace live_place) {
        this.live_place = live_place;
    }

    public List<ButtonInfo> getBigbutuons() {
        return bigbutuons;
    }

    public void setBigbutuons(List<ButtonInfo> bigbutuons) {
        this.bigbutuons = bigbutuons;
    }

    public List<ButtonInfo> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonInfo> buttons) {
        this.buttons = buttons;
    }

    public HotParentInfo getHots() {
        return hots;
    }

    public void setHots(HotParentInfo hots) {
        this.hots = hots;
    }

    public List<AdsInfo> getAds() {
        return ads;
    }

    public void setAds(List<AdsInfo> ads) {
        this.ads = ads;
    }


    public List<HomeVipZone> getVipconfig() {
        return vipconfig;
    }

    public void setVipconfig(List<HomeVipZone> vipconfig) {
        this.vipconfig = vipconfig;
    }

    public List<HomePublicNotice> getPublic_notice() {
        return public_notice;
    }

    public void setPublic_notice(List<HomePublicNotice> public_notice) {
        this.public_notice = public_notice;
    }

    /**
     * Delegates to Object.toString, which gives the class name and hash code, not the contents.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
