/*
 * Receives the silent refresh started by refreshNote. It does the same context check and
 * render-or-toast split as the first load. Instead of using the loading dialog, it calls
 * onCompleteRefresh on success and on error, so the view's refresh indicator ends either way.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import com.jalvotec.dkwg.entity.NoteDetailInfo;
import com.jalvotec.pay.helper.NoteApi;

class RefreshNoteCallback implements NoteApi.NoteDetailListener {
    final NoteDetailPresenterImpl presenter;

    RefreshNoteCallback(NoteDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body, NoteDetailInfo noteDetail) {
        if (presenter.context == null)
            return;

        if (noteDetail == null) {
            presenter.view.showToast(body);
        } else {
            presenter.renderNoteDetail(noteDetail);
        }
        if (presenter.payRequired) {
            presenter.view.onCompleteRefresh();
        } else {
            presenter.view.onCompleteRefresh();
        }
    }

    @Override
    public void onError(String body) {
        presenter.view.onCompleteRefresh();
    }
}
