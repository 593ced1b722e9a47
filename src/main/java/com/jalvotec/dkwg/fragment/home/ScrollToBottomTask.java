/*
 * Posted by onLastItemVisible so that, once the footer is laid out, the list moves to its last
 * row, which is the load-more footer just added.
 */
package com.jalvotec.dkwg.fragment.home;

class ScrollToBottomTask implements Runnable {
    final NoteFragment ideaFragment;

    ScrollToBottomTask(NoteFragment ideaFragment) {
        this.ideaFragment = ideaFragment;
    }

    @Override
    public void run() {
        ideaFragment.listView.smoothScrollToPosition(ideaFragment.listView.getCount() - 1);
        ideaFragment.listView.setSelection(ideaFragment.listView.getCount() - 1);
    }
}
