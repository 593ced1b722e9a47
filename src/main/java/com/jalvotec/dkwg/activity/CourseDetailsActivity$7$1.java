/*
 * Choice listener of the recharge dialog opened by $7: choosing item 0 stores that request's price
 * in mReopenAwardPrice, which $10 later sends to AwardActivity, and other choices change nothing.
 */
package com.jalvotec.dkwg.activity;

import com.jalvotec.dkwg.util.RechargeDialogs;

class CourseDetailsActivity$7$1 implements RechargeDialogs.ChoiceListener {
    final CourseDetailsActivity$7 this$1;
 
    CourseDetailsActivity$7$1(CourseDetailsActivity$7 courseDetailsActivity7) {
        this.this$1 = courseDetailsActivity7;
    }

    @Override
    public void onClick(int which) {
        if (which == 0) {
            this.this$1.this$0.mReopenAwardPrice = this.this$1.val$price;
        }
    }
}
