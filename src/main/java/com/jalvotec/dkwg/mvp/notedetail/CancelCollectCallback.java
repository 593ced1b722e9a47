/*
 * Handles the server reply to removing a note from the user's collection. Both outcomes first
 * dismiss the loading dialog that cancelCollect showed. Success marks the cached note as not
 * collected ("0") and switches the view to its uncollected state; failure puts the collected state
 * back.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.util.LoadingDialog;

class CancelCollectCallback implements NoteApi.NoteActionListener {
    final NoteDetailPresenterImpl presenter;
    final LoadingDialog dialog;

    CancelCollectCallback(NoteDetailPresenterImpl presenter, LoadingDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void success(String body) {
        dialog.dismiss();
        // A null or empty reply body falls back to a fixed message, so the toast is never blank.
        if (body == null || body.isEmpty()) {
            body = "取消收藏成功";
        }
        presenter.noteDetail.setMycollected("0");
        presenter.view.showToast(body);
        presenter.view.unCollected();
    }

    @Override
    public void fail(String body) {
        dialog.dismiss();
        presenter.view.showToast(body);
        presenter.view.hasCollected();
    }
}
