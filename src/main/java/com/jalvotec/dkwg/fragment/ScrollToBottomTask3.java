/*
 * Scrolls the course list to its last row; it is posted after the load-more footer is added so the
 * footer comes into view.
 */
package com.jalvotec.dkwg.fragment;

class ScrollToBottomTask3 implements Runnable {
    final CourseFragment owner;

    ScrollToBottomTask3(CourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listView.smoothScrollToPosition(owner.listView.getCount() - 1);
        // getCount includes headers and footers, so the target is the last footer.
        owner.listView.setSelection(owner.listView.getCount() - 1);
    }
}
