/*
 * Keeps the slide counter in mPptTitle in step with the ViewPager, showing the selected page as a
 * 1-based position over the size of mDetails.ppts.
 */
package com.jalvotec.note.activity;

import android.support.v4.view.ViewPager;

class CourseDetailsActivity$17 implements ViewPager.OnPageChangeListener {
    final CourseDetailsActivity this$0;

    CourseDetailsActivity$17(CourseDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is zero-based: arg0 2 with five slides displays "3/5".
        this.this$0.mPptTitle.setText((arg0 + 1) + "/" + this.this$0.mDetails.ppts.size());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
