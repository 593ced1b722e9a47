package com.jalvotec.dkwg.activity;

import android.view.View;

class CourseDetailsActivity$20 implements View.OnClickListener {
     
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$20(CourseDetailsActivity courseDetailsActivity) {
        this.this$0 = courseDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        // mDialog is used without a null check, so this listener must only be attached once the
        // dialog exists.
        if (this.this$0.mDialog.isShowing()) {
            this.this$0.mDialog.dismiss();
        }
        this.this$0.finish();
    }
}
