/*
 * Keeps the banner dot indicator in step with the pager. On each page selection, the dot at that
 * position in the dotViews list rebuilt by CourseFragment.showDots is selected and all others are
 * cleared.
 */
package com.jalvotec.dkwg.fragment;

import android.support.v4.view.ViewPager;

class DotPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final CourseFragment owner;

    DotPageChangeListener2(CourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Positions without a dot leave the dots unchanged; for example, position 3 with 3
            // dots returns here.
            if (position + 1 > owner.dotViews.size()) {
                return;
            }
            for (int i = 0; i < owner.dotViews.size(); i++) {
                if (position == i) {
                    owner.dotViews.get(i).setSelected(true);
                } else {
                    owner.dotViews.get(i).setSelected(false);
                }
            }
        } catch (Exception ignored) {
            // do nothing
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
