/*
 * On each layout pass, resizes the fragment's empty view to fill the space left below the list's
 * item children.
 */
package com.jalvotec.dkwg.fragment;

import android.view.ViewTreeObserver;

class StickyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StickyListFragment stickyFragment;

    StickyGlobalLayoutListener(StickyListFragment stickyFragment) {
        this.stickyFragment = stickyFragment;
    }

    @Override
    public void onGlobalLayout() {
        stickyFragment.refreshEmptyView(stickyFragment.getTotalChildHeight(stickyFragment.getListView()));

    }

}
