/*
 * Card-list response: banner image, recommendation entries and the cards themselves.
 */
package com.jalvotec.dkwg.activity.coupon;

import java.util.List;

public class CouponCardInfo {
    public String banner;
    public List<CouponRecommendInfo> recommend;
    public List<CouponInfo> list;
}
