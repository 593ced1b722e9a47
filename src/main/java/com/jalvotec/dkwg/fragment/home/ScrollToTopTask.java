/*
 * Runnable that, when the refresh icon exists, re-enables the refresh view, stops the icon's
 * animation and smoothly scrolls the list to position 2.
 */
package com.jalvotec.dkwg.fragment.home;

class ScrollToTopTask implements Runnable {
    final HomeFragment fragment;

    ScrollToTopTask(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void run() {
        if (fragment.refreshIcon != null) {
            fragment.refreshView.setEnabled(true);
            fragment.refreshIcon.clearAnimation();
            fragment.getListView().smoothScrollToPosition(2);
        }
    }
}
