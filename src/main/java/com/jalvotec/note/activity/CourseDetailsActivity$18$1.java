/*
 * Dialog callback that starts the series purchase by calling toPaySeries on the activity reached
 * through this$1.
 */
package com.jalvotec.note.activity;

class CourseDetailsActivity$18$1 implements CourseDetailsActivity.OnDialogCallback {
    final CourseDetailsActivity$18 this$1;

    CourseDetailsActivity$18$1(CourseDetailsActivity$18 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onCallback() {
        this.this$1.this$0.toPaySeries();
    }
}
