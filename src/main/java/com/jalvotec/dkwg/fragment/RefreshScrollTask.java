/*
 * Moves the fragment's list to its last row, first with a smooth scroll and then with setSelection
 * to set that position directly.
 */
package com.jalvotec.dkwg.fragment;

class RefreshScrollTask implements Runnable {
    final MyCollectionFragment fragment;
    RefreshScrollTask(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.listView.smoothScrollToPosition(fragment.listView.getCount() - 1);
        fragment.listView.setSelection(fragment.listView.getCount() - 1);
    }
}
