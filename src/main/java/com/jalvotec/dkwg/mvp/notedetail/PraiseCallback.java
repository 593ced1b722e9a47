/*
 * Handles the like request. Success shows the valued button as liked, sends the valued broadcast,
 * bumps the cached like count and sets mysatisfied to "1". It then posts a ValuedRefreshRunnable
 * so renderNoteDetail shows the new count. Failure resets the button to unliked.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import com.jalvotec.notes.R;
import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.util.LoadingDialog;

class PraiseCallback implements NoteApi.NoteActionListener {
    final NoteDetailPresenterImpl presenter;
    final LoadingDialog dialog;

    PraiseCallback(NoteDetailPresenterImpl presenter, LoadingDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void success(String body) {
        dialog.dismiss();
        presenter.view.showToast(presenter.context.getString(R.string.good_at_success));
        presenter.view.showValuedButton(true);
        presenter.view.sendValuedBroadCast();
        int num = presenter.noteDetail.getSatisfied_nums();
        // Updates only the local copy without refetching, e.g. a count of 12 becomes 13.
        presenter.noteDetail.setSatisfied_nums(num + 1);
        presenter.noteDetail.setMysatisfied("1");
        // Posting through the handler runs the re-render as a later message instead of inside this
        // callback.
        presenter.handler.post(new ValuedRefreshRunnable(this));
    }

    @Override
    public void fail(String body) {
        dialog.dismiss();
        presenter.view.showToast(body);
        presenter.view.showValuedButton(false);
    }
}
