/*
 * Runnable that NoteFragment posts two seconds after a news refresh click; it stops the refresh
 * icon's rotation animation.
 */
package com.jalvotec.dkwg.fragment.home;

class ClearRefreshAnimTask implements Runnable {
    final NoteFragment ideaFragment;

    ClearRefreshAnimTask(NoteFragment ideaFragment) {
        this.ideaFragment = ideaFragment;
    }

    @Override
    public void run() {
        ideaFragment.refreshIcon.clearAnimation();
    }
}
