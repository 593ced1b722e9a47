/*
 * One card or coupon from the server. Its dates are numeric strings, and leftTime and isEnable
 * drive the row's expiry text and state.
 */
package com.jalvotec.dkwg.activity.coupon;

public class CouponInfo {

    public int leftTime;
    public String bignameId;
    public String expiryDate;
    public String description;
    public String name;
    public String effectiveDate;
    public String goodsNo;
    public int isEnable;
    public String image;
    public int type;
    public String action;
    public String bignameIco;
}
