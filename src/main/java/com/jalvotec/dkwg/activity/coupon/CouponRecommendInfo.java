/*
 * One recommendation banner: the image to show and the link to open.
 */
package com.jalvotec.dkwg.activity.coupon;

public class CouponRecommendInfo {
    public String image;
    public String link;
    public int id;
}
