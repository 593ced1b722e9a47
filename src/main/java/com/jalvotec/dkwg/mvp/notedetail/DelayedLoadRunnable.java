/*
 * Posted by scheduleLoad to the presenter's Handler so the comment fetch runs later. It reads
 * noteId when it runs, not when it is posted.
 */
package com.jalvotec.dkwg.mvp.notedetail;

class DelayedLoadRunnable implements Runnable {
    final NoteDetailPresenterImpl presenter;

    DelayedLoadRunnable(NoteDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onDelayedLoad(presenter.noteId);
    }
}
