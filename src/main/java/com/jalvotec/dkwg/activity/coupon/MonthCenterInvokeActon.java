/*
 * Callbacks the month-card screen's host implements: VIP intro, pay history, toast.
 */
package com.jalvotec.dkwg.activity.coupon;

public interface MonthCenterInvokeActon {
    void onVipIntro();

    void toPayHistory();

    void showToast(String data);
}
