/*
 * Handles the buttons of FollowAdapter's unfollow confirmation. "No" only closes the dialog. "Yes"
 * closes it, replaces the adapter's loading dialog and asks NoteApi to cancel following the stored
 * user id. The adapter is the callback, so the reply reaches its success or fail.
 */
package com.jalvotec.dkwg.adapter;

import android.app.Dialog;

import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.ConfirmDialog;

class FollowConfirmListener implements ConfirmDialog.ConfirmListener {
    final FollowAdapter outer;
    final String userId;

    FollowConfirmListener(FollowAdapter outer, String userId) {
        this.outer = outer;
        this.userId = userId;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        if (this.outer.loadingDialog != null) {
            this.outer.loadingDialog.dismiss();
        }

        this.outer.loadingDialog = new LoadingDialog((this.outer
                ).activity,
                null, this, LoadingDialog.DialogType.POP_DIALOG);
        this.outer.loadingDialog.show("");
        //API: 取消关注

        NoteApi
                .cancelNotice(this.outer.activity, this.userId,
                        this.outer);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
