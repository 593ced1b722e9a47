/*
 * Copies horizontal scrolling of the in-list tab strip onto the floating mock strip, passing x and
 * pinning y to 0; it is the reverse of MockTabScrollListener.
 */
package com.jalvotec.dkwg.fragment.home;

import android.view.View;

import com.app.view.SyncHorizontalScrollView;

class TabScrollListener implements SyncHorizontalScrollView.OnSyncScrollChangeListener {
    final NoteFragment ideaFragment;

    TabScrollListener(NoteFragment ideaFragment) {
        this.ideaFragment = ideaFragment;
    }

    @Override
    public void onSyncScroll(View scrollView, int x, int y, int oldX, int oldY) {
        ideaFragment.mockScrollView.scrollTo(x, 0);
    }
}
