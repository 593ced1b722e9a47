/*
 * Alert callback for the prompt shown by CourseDetailsActivity$7: index 0 saves the pending price
 * in mReopenAwardPrice, and any other index changes nothing.
 */
package com.jalvotec.note.activity;

import com.jalvotec.note.util.AlertHelper;

class CourseDetailsActivity$7$1 implements AlertHelper.AlertCallback {
    final CourseDetailsActivity$7 this$1;

    CourseDetailsActivity$7$1(CourseDetailsActivity$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(int index) {
        if (index == 0) {
            this.this$1.this$0.mReopenAwardPrice = this.this$1.val$price;
        }
    }
}
