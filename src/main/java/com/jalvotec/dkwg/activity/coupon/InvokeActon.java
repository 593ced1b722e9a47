/*
 * Lets other code ask the screen to show a short text message.
 */
package com.jalvotec.dkwg.activity.coupon;

public interface InvokeActon {
    void showToast(String msg);
}
