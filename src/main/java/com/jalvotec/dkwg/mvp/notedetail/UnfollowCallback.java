/*
 * Handles the reply to unfollowing the author. It dismisses the dialog first, sets the cached
 * mynoticed flag to 0 and shows an icon dialog with a fixed title. It then posts a FocusEvent on
 * the default EventBus and switches the view to not-followed. Failure restores the followed state.
 * Unlike FollowCallback, the dialog closes before the view updates.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.FocusEvent;
import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.ToastDialog;

import org.greenrobot.eventbus.EventBus;

class UnfollowCallback implements NoteApi.NoteActionListener {
    final NoteDetailPresenterImpl presenter;
    final LoadingDialog dialog;

    UnfollowCallback(NoteDetailPresenterImpl presenter, LoadingDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void success(String body) {
        dialog.dismiss();
        if (body != null) {
            body.isEmpty();
        }
        presenter.noteDetail.setMynoticed(0);
        new ToastDialog.Builder(presenter.context)
                .setTitle("取消关注成功!")
                .setIcon(R.drawable.all_bigcast_attention_ok)
                .create().show();
        EventBus.getDefault().post(new FocusEvent(true));
        presenter.view.unAttention();
    }

    @Override
    public void fail(String body) {
        dialog.dismiss();
        presenter.view.hasAttention();
    }
}
