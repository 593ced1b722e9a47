package com.jalvotec.dkwg.fragment.selfstock;

import android.view.ViewTreeObserver;

/**
 * Re-measures the notice header after showImportants rebuilds its rows: on the next global layout
 * it unregisters itself, then passes the header's new height to setHeaderHeight.
 */
class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final InfoListFragment fragment;

    ListLayoutListener(InfoListFragment infoListFragment) {
        fragment = infoListFragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.setHeaderHeight(fragment.headerView.getHeight());
    }
}
