/*
 * Keeps the banner indicator in step with the pager: when a page is selected, only the dot at that
 * index is marked selected. It uses the dots list that the fragment rebuilds in updateDots.
 */
package com.jalvotec.dkwg.fragment;

import android.support.v4.view.ViewPager;

class DotPageChangeListener implements ViewPager.OnPageChangeListener {

    final CourseFragment2 fragment;

    DotPageChangeListener(CourseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // A position past the last dot is ignored, e.g. position 3 with 3 dots.
            if (position + 1 > this.fragment.dots.size()) {
                return;
            }
            for (int i = 0; i < this.fragment.dots.size(); i++) {
                if (position == i) {
                    this.fragment.dots.get(i).setSelected(true);
                } else {
                    this.fragment.dots.get(i).setSelected(false);
                }
            }
        } catch (Exception e) { /* ignore */ }
    }
}
