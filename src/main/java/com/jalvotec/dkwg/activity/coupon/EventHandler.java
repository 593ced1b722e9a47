/*
 * Callbacks the coupon view model uses to reach the screen. They cover building dot, card, ticket
 * and empty views, marking the current dot, and bracketing ticket requests with beforeRequest and
 * afterRequest.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.view.View;
import android.widget.TextView;

import com.jalvotec.dkwg.databinding.CouponCardLayoutBinding;
import com.jalvotec.dkwg.databinding.CouponTicketLayoutBinding;

public interface EventHandler{
    TextView getDotView(int red, int margin);
    void onDotViewChanged(View view);
    void beforeRequest();
    void afterRequest(boolean isSuccess);
    void lookOutCard(View view);
    CouponCardLayoutBinding makeCardView();
    void lookBugCardHistory(View view);
    void lookUsedAndOutCoupon(View view);
    CouponTicketLayoutBinding makeTicketView();
    View makeEmptyView(boolean card);
}
