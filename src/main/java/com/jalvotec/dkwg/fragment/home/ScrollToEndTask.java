/*
 * Runnable that scrolls the fragment's list to its last row, first animating towards it and then
 * selecting it directly.
 */
package com.jalvotec.dkwg.fragment.home;

class ScrollToEndTask implements Runnable {
    final HomeFragment fragment;

    ScrollToEndTask(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void run() {
        fragment.listView.smoothScrollToPosition(fragment.listView.getCount() - 1);
        fragment.listView.setSelection(fragment.listView.getCount() - 1);
    }
}
