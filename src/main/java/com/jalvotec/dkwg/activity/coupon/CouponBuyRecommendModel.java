/*
 * Public mutable holder of an image string, an id and a link.
 */
package com.jalvotec.dkwg.activity.coupon;

public class CouponBuyRecommendModel {
    public String image;
    public int id;
    public String link;
}
