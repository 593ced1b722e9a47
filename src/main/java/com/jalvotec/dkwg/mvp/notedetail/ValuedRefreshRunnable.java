/*
 * Re-renders after a like: it reaches the presenter through the PraiseCallback and renders the
 * cached note again, which picks up the incremented like count and the liked flag.
 */
package com.jalvotec.dkwg.mvp.notedetail;

class ValuedRefreshRunnable implements Runnable {
    final PraiseCallback callback;

    ValuedRefreshRunnable(PraiseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        NoteDetailPresenterImpl presenter = callback.presenter;
        presenter.renderNoteDetail(presenter.noteDetail);
    }
}
