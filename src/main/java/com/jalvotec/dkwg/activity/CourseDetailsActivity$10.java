/*
 * Runnable that opens AwardActivity for request code 31, with mReopenAwardPrice as the "price"
 * extra, unless the activity is already finishing.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;

class CourseDetailsActivity$10 implements Runnable {
     
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$10(CourseDetailsActivity courseDetailsActivity) {
        this.this$0 = courseDetailsActivity;
    }

    @Override
    public void run() {
        if (!this.this$0.isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(this.this$0, AwardActivity.class);
            // mReopenAwardPrice is the price stored when item 0 of a recharge dialog is chosen, as
            // in $7$1 and $8$1.
            intent.putExtra("price", this.this$0.mReopenAwardPrice);
            this.this$0.startActivityForResult(intent, 31);
        }
    }
}
