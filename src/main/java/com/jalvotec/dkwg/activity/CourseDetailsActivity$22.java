package com.jalvotec.dkwg.activity;

import android.support.v4.view.ViewPager;

class CourseDetailsActivity$22 implements ViewPager.OnPageChangeListener {
     
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$22(CourseDetailsActivity courseDetailsActivity) {
        this.this$0 = courseDetailsActivity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Pages are zero-based, so index 0 of 5 slides shows "1/5".
        this.this$0.mPptTitle.setText((index + 1) + "/" + this.this$0.mDetails.ppts.size());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
