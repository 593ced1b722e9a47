/*
 * Measures the notice header once: on its first global layout the listener unregisters itself and
 * hands the header's measured height to the fragment's setHeaderHeight.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final InfoListFragment fragment;

    HeaderLayoutListener(InfoListFragment infoListFragment) {
        fragment = infoListFragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.setHeaderHeight(fragment.headerView.getHeight());
    }
}
