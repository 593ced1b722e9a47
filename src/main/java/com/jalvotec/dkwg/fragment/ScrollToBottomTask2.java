/*
 * Posted from onLastItemVisible after the footer is added, it moves the list to its last row so
 * the loading footer comes into view.
 */
package com.jalvotec.dkwg.fragment;

class ScrollToBottomTask2 implements Runnable {
    final CourseFragment2 fragment;

    ScrollToBottomTask2(CourseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.listView.smoothScrollToPosition(this.fragment.listView.getCount() - 1);
        this.fragment.listView.setSelection(this.fragment.listView.getCount() - 1);
    }
}
