/*
 * Plain data holder for a recommended item's id, image and link.
 */
package com.jalvotec.note.activity.coupon;

public class CouponBuyRecommendModel {
    public int id;
    public String image;
    public String link;
}
