/*
 * Handles the reply to following the note's author. Success sets the cached mynoticed flag to 1
 * and shows the followed state. It then pops an icon dialog with a fixed title and posts a
 * FocusEvent on the default EventBus so subscribers elsewhere can react. Failure resets the view
 * to not-followed. In both paths the loading dialog is dismissed last, after the view updates.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.FocusEvent;
import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.ToastDialog;

import org.greenrobot.eventbus.EventBus;

class FollowCallback implements NoteApi.NoteActionListener {
    final NoteDetailPresenterImpl presenter;
    final LoadingDialog dialog;

    FollowCallback(NoteDetailPresenterImpl presenter, LoadingDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void success(String body) {
        if (body != null) {
            body.isEmpty();
        }
        presenter.noteDetail.setMynoticed(1);
        presenter.view.hasAttention();
        new ToastDialog.Builder(presenter.context)
                .setTitle(presenter.context.getString(R.string.focus_teacher_tips))
                .setSubtitle("")
                .setIcon(R.drawable.all_bigcast_attention_ok)
                .create()
                .show();

        EventBus.getDefault().post(new FocusEvent(true));
        dialog.dismiss();
    }

    @Override
    public void fail(String body) {
        presenter.view.unAttention();
        dialog.dismiss();
    }
}
