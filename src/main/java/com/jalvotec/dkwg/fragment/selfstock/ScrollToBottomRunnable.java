/*
 * Scrolls the owner's ranking list to its last row. onLastItemVisible posts it after adding the
 * footer, so it runs after that change reaches the list.
 */
package com.jalvotec.dkwg.fragment.selfstock;

/**
 *滚动到列表的底部
 */
class ScrollToBottomRunnable implements Runnable{

    final SectorRankFragment owner;

    ScrollToBottomRunnable(SectorRankFragment fragment) {
        this.owner=fragment;
    }

    @Override
    public void run() {
        // getCount includes header and footer views, so the last position is the footer row when
        // one is attached.
        owner.listView.smoothScrollToPosition(owner.listView.getCount()-1);
        owner.listView.setSelection(owner.listView.getCount()-1);
    }
}
