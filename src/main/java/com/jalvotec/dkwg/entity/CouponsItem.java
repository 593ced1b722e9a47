package com.jalvotec.dkwg.entity;

/**
 * One of the user's coupons: name, note (validity) and logo.
 */
public class CouponsItem {

    /**
     * With no setters, these fields are filled only by reflection and stay null otherwise.
     */
    private String coupon_name;
    private String coupon_mome;
    private String coupon_logo;

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getCoupon_mome() {
        return coupon_mome;
    }

    public String getCoupon_logo() {
        return coupon_logo;
    }
}
