package com.jalvotec.dkwg.adapter;

import android.app.Dialog;

import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.ConfirmDialog;

/**
 * Confirm handler for cancelling a follow; it reuses the adapter's loading dialog field so only
 * one dialog is alive at a time.
 */
class FollowConfirmListener implements ConfirmDialog.ConfirmListener {
    final FollowAdapter outer;
    final String userId;

    FollowConfirmListener(FollowAdapter outer, String userId) {
        this.outer = outer;
        this.userId = userId;
    }

    /**
     * Replaces any shown loading dialog, then calls cancelNotice with the adapter as callback, so
     * the reply lands in FollowAdapter.success or fail.
     */
    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        if (((FollowAdapter) this.outer).loadingDialog != null) {
            ((FollowAdapter) this.outer).loadingDialog.dismiss();
        }

        ((FollowAdapter) this.outer).loadingDialog = new LoadingDialog(((FollowAdapter) this.outer
                ).activity,
                null, this, LoadingDialog.DialogType.POP_DIALOG);
        ((FollowAdapter) this.outer).loadingDialog.show("");
        //API: 取消关注

        NoteApi
                .cancelNotice(((FollowAdapter) this.outer).activity, this.userId,
                        this.outer);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
