/*
 * Scrolls the FootHistoryFragment list to its last row, first smoothly and then by setting the
 * selection directly.
 */
package com.jalvotec.dkwg.fragment;

final class ScrollToBottomTask implements Runnable {

    final FootHistoryFragment fragment;

    ScrollToBottomTask(FootHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.smoothScrollToPosition(fragment.listView.getCount() - 1);
        fragment.listView.setSelection(fragment.listView.getCount()-1);
    }
}
