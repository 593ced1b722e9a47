/*
 * Handles the reply to adding a note to the collection, mirroring the cancel path. Success marks
 * the cached note as collected ("1") and shows the collection toast with the body or a fixed
 * fallback text. Failure reverts the view to uncollected. The dialog is dismissed first in both
 * cases.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.util.LoadingDialog;

class CollectCallback implements NoteApi.NoteActionListener {
    final NoteDetailPresenterImpl presenter;
    final LoadingDialog dialog;

    CollectCallback(NoteDetailPresenterImpl presenter, LoadingDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void success(String body) {
        dialog.dismiss();
        if (body == null || body.isEmpty()) {
            body = "收藏成功";
        }
        // renderNoteDetail reads getMycollected, so writing it here keeps later re-renders
        // consistent with the button state.
        presenter.noteDetail.setMycollected("1");
        presenter.view.showCollectionToast(body);
        presenter.view.hasCollected();
    }

    @Override
    public void fail(String body) {
        dialog.dismiss();
        presenter.view.showToast(body);
        presenter.view.unCollected();
    }
}
