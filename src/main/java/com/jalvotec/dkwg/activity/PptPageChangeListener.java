/*
 * Keeps the slide counter in mPptTitle in step with the pager, showing the selected page as
 * position over total slides.
 */
package com.jalvotec.dkwg.activity;

import android.support.v4.view.ViewPager;

class PptPageChangeListener implements ViewPager.OnPageChangeListener {
     
    final CourseDetailsActivity activity;
 
    PptPageChangeListener(CourseDetailsActivity courseDetailsActivity) {
        this.activity = courseDetailsActivity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // The index starts at zero, so with 12 slides page 0 reads "1/12"; mDetails and its ppts
        // must be set before any page is selected.
        this.activity.mPptTitle.setText((index + 1) + "/" + this.activity.mDetails.ppts.size());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
