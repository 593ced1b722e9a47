/*
 * Choice listener of the recharge dialog for $8's request: item 0 stores that request's price in
 * mReopenAwardPrice for a later AwardActivity launch, and other items are ignored.
 */
package com.jalvotec.dkwg.activity;

import com.jalvotec.dkwg.util.RechargeDialogs;

class CourseDetailsActivity$8$1 implements RechargeDialogs.ChoiceListener {
    final CourseDetailsActivity$8 this$1;
 
    CourseDetailsActivity$8$1(CourseDetailsActivity$8 courseDetailsActivity8) {
        this.this$1 = courseDetailsActivity8;
    }

    @Override
    public void onClick(int which) {
        if (which == 0) {
            this.this$1.activity.mReopenAwardPrice = this.this$1.val$price;
        }
    }
}
