/*
 * One-shot pre-draw hook for a pop layout. Once the layout is measured, it sets the offset to half
 * its measured height and the bulge to 3 dp in pixels; a 120 px tall layout gets an offset of 60.
 */
package com.jalvotec.dkwg.fragment.home;

import android.view.ViewTreeObserver;

import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.view.menu.PopLayout;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final HomeFragment fragment;
    final PopLayout layout;

    PreDrawListener(HomeFragment homeFragment, PopLayout popLayout) {
        fragment = homeFragment;
        layout = popLayout;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes it run only once, and returning true lets the draw go ahead.
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        layout.setOffset(layout.getMeasuredHeight() / 2);
        layout.setBulgeSize(DensityUtil.dipToPx(fragment.getContext(), 3.0f));
        return true;
    }
}
