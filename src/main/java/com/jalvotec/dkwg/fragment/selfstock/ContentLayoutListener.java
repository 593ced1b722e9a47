/*
 * Waits for the first global layout pass of the fragment's content view, unregisters itself, then
 * passes the measured height to the fragment as its header height.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.ViewTreeObserver;

class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final F10Fragment fragment;

    ContentLayoutListener(F10Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int height = fragment.contentView.getHeight();
        fragment.setHeaderHeight(height);
    }
}
