/*
 * Copies horizontal scrolling of the floating mock tab strip onto the in-list tab strip, passing
 * only x and pinning y to 0. TabScrollListener does the same in the reverse direction.
 */
package com.jalvotec.dkwg.fragment.home;

import android.view.View;

import com.app.view.SyncHorizontalScrollView;

class MockTabScrollListener implements SyncHorizontalScrollView.OnSyncScrollChangeListener {
    final NoteFragment ideaFragment;

    MockTabScrollListener(NoteFragment ideaFragment) {
        this.ideaFragment = ideaFragment;
    }

    @Override
    public void onSyncScroll(View scrollView, int x, int y, int oldX, int oldY) {
        ideaFragment.tabScrollView.scrollTo(x, 0);
    }
}
