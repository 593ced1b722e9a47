/*
 * Finishes a comment post, dismissing the posting dialog in both cases. Success shows a fixed
 * string resource rather than the server body, then calls scheduleLoad so the comments are
 * refetched after 200 ms using the presenter's current page value. Failure toasts the body.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import com.jalvotec.notes.R;
import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.util.LoadingDialog;

class PostCommentCallback implements NoteApi.NoteActionListener {
    final NoteDetailPresenterImpl presenter;
    final LoadingDialog dialog;

    PostCommentCallback(NoteDetailPresenterImpl presenter, LoadingDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void success(String body) {
        dialog.dismiss();
        presenter.view.showToast(presenter.context.getString(R.string.post_comment_succes));
        presenter.scheduleLoad();
    }

    @Override
    public void fail(String body) {
        dialog.dismiss();
        presenter.view.showToast(body);
    }
}
