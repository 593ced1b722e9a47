/*
 * Callback for the series purchase prompt shown by $23: on confirmation it calls the activity's
 * toPaySeries through the enclosing click listener.
 */
package com.jalvotec.dkwg.activity;

class CourseDetailsActivity$23$1 implements CourseDetailsActivity.OnDialogCallback {
    final CourseDetailsActivity$23 this$1;
 
    CourseDetailsActivity$23$1(CourseDetailsActivity$23 courseDetailsActivity23) {
        this.this$1 = courseDetailsActivity23;
    }

    @Override
    public void onCallback() {
        this.this$1.this$0.toPaySeries();
    }
}
