/*
 * Receives the first note-detail fetch, the one start() launches with the page-level loading
 * dialog. It does nothing once the context is gone. A null detail shows the body as a toast;
 * otherwise the presenter renders the note. On error the message is handed to the dialog through
 * scheduleDefaultDismissWithText instead of a toast.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import com.jalvotec.dkwg.entity.NoteDetailInfo;
import com.jalvotec.pay.helper.NoteApi;

class LoadNoteCallback implements NoteApi.NoteDetailListener {
    final NoteDetailPresenterImpl presenter;

    LoadNoteCallback(NoteDetailPresenterImpl presenter) {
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
        // When a detail was just rendered, payRequired reflects that note, because renderPaywall
        // sets it during rendering; otherwise it keeps its earlier value. The dialog is dismissed
        // here only when the flag is true.
        if (presenter.payRequired) {
            presenter.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(String body) {
        presenter.loadingDialog.scheduleDefaultDismissWithText(body);
    }
}
